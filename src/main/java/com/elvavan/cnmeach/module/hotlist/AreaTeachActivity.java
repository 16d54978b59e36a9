/*
 * Activity that shows the area_teach layout. On creation it clears the isFirstArea preference,
 * calls enableSldFinish(false) and hands taps on the teach layout to AreaTeachClickListener.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

public class AreaTeachActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.area_teach);
		// commit writes synchronously, so the flag is stored before onCreate goes on.
		App.settings.edit().putBoolean("isFirstArea", false).commit();
		enableSldFinish(false);
		findViewById(R.id.teach_layout).setOnClickListener(new AreaTeachClickListener(this));
	}
}
