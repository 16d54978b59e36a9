/*
 * Shows, read-only, the phone number already bound to the current user. On creation the activity
 * registers itself with App under its tag and builds its title bar and content once in setupView;
 * the other lifecycle overrides only forward to the base class.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

public class BindPhoneAlreadyActivity extends TitleBarActivity{
	
	private final String tag = "BindPhoneAlreadyActivity";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        setupView(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Bitmap drawables are released before the base class tears the activity down.
        destroyBitmapDrawable();
        super.onDestroy();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        setCenterTextViewMessage(getString(R.string.string_phone_bind));
        hideRightButton(true);
        // The content layout must be in place before txt_phone can be looked up below.
        setTitleBarActivityContentView(R.layout.bind_phone_layout);
        TextView tv = (TextView)findViewById(R.id.txt_phone);
        // The number comes from the in-memory App.myVcard, so it shows whatever that profile held
        // when this screen was built.
        tv.setText(App.myVcard.getPhone());
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
