/*
 * Click listener that closes the SettingMyDnd screen by calling its finish method on any click.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class SettingMyDndClickListener implements View.OnClickListener {
	private final SettingMyDnd dnd;

	SettingMyDndClickListener(SettingMyDnd dnd) {
		this.dnd = dnd;
	}

	@Override
	public void onClick(View v) {
		dnd.finish();
	}
}
