/*
 * Shows a two-step overlay guide, one layer after the other. The Next button hides the left-menu
 * layer and shows the discover layer. The Start button hides both layers and the background and
 * stores "is_first_main_guide" as false, then closes the activity. Clicks on the layers themselves
 * hit the default branch and do nothing. Their touches go to MainGuideTouchListener and
 * MainGuideSkipTouchListener.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

public class MainGuideActivity extends TitleBarActivity implements
		View.OnClickListener {

	private RelativeLayout leftMenuGuideLayout;
	private RelativeLayout faxianGuideLayout;
	private Button leftMenuNextButton;
	private Button faxianStartButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_guide);

		leftMenuGuideLayout = (RelativeLayout) findViewById(R.id.rl_guide_left_menu);
		faxianGuideLayout = (RelativeLayout) findViewById(R.id.rl_guide_faxian);

		leftMenuNextButton = (Button) findViewById(R.id.btn_guide_left_menu_next);
		faxianStartButton = (Button) findViewById(R.id.btn_guide_faxian_start);

		leftMenuGuideLayout.setOnClickListener(this);
		faxianGuideLayout.setOnClickListener(this);
		leftMenuNextButton.setOnClickListener(this);
		faxianStartButton.setOnClickListener(this);

		// Both layers are made focusable as well as clickable.
		leftMenuGuideLayout.setFocusable(true);
		faxianGuideLayout.setFocusable(true);

		leftMenuGuideLayout.setOnTouchListener(new MainGuideTouchListener(this));
		faxianGuideLayout.setOnTouchListener(new MainGuideSkipTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_left_menu_next:
			leftMenuGuideLayout.setVisibility(View.GONE);
			faxianGuideLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_guide_faxian_start:
			leftMenuGuideLayout.setVisibility(View.GONE);
			faxianGuideLayout.setVisibility(View.GONE);
			findViewById(R.id.guild_bg).setVisibility(View.GONE);
			// commit writes the flag synchronously, before finish runs.
			App.settings.edit().putBoolean("is_first_main_guide", false).commit();
			this.finish();
			break;
		default:
			break;
		}
	}
}
