/*
 * Click listener that closes the SystemSetting screen by calling its finish method on any click.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final SystemSetting setting;

	FinishClickListener(SystemSetting setting) {
		super();
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.finish();
	}
}
