package com.elvavan.cnmeach.common.util;

/**
 * Contains methods that determine Android version
 *
 */
public class AndroidVersion {
	/**
	 *
	 * @return whether the device runs Jelly Bean (API 16) or later
	 */
	public static boolean isJellyBeanOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	}
}
