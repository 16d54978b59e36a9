/*
 * Runnable that scrolls SystemSetting's sysScroll view to horizontal 0 and vertical offset 1000
 * pixels.
 */
package com.elvavan.cnmeach.module.setting;

class ScrollToBottomRunnable implements Runnable {
	private final SystemSetting setting;

	ScrollToBottomRunnable(SystemSetting setting) {
		this.setting = setting;
	}

	@Override
	public void run() {
		setting.sysScroll.scrollTo(0, 1000);
	}
}
