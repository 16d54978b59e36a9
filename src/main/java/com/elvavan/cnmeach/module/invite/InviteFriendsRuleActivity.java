/*
 * Rules screen opened from the invite screen's rule link. It sets the invite title and the rule
 * layout, turns off the slide menu and hides the right title button. Its content comes from
 * invite_friend_rule_layout.
 */
package com.elvavan.cnmeach.module.invite;

import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

public class InviteFriendsRuleActivity extends TitleBarActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setupView(null);
		enableSlidFinish(true);
	}
	
	protected void onStart(){
		super.onStart();
	}
	
	protected void setupView(View rootView) {
		super.setupView(rootView);
		// Registers the activity under its simple class name, as InviteFriendsActivity does.
		App.registerActivity(this, getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.invite_friend_rule_layout);
		setCenterTextViewMessage(R.string.string_user_center_yaoqing);
		leftUseImageButton(false);
		hideRightButton(true);

		setLeftButtonClickListener(this);

		initRuleView();
	}
	
	
	
	private void initRuleView(){
		
	}
	
}
