/*
 * Location listener that ignores every update; outer.super() ties it to its enclosing
 * LocationHelper instance.
 */
package com.elvavan.cnmeach.common.util;

import android.location.Location;

class EmptyLocationListener extends LocationHelper.LocationListenerBase {
	EmptyLocationListener(LocationHelper outer) {
		outer.super();
	}

	@Override
	public void onLocationChanged(Location location) {
	};
}
