/*
 * Lets the user build an advanced user-search condition and then run it. onCreate builds the
 * views, creates a fresh AdvanceSearchCondition and shows its sex, age and distance texts. Tapping
 * sex, age or distance opens SetAdvanceSearchConActivity with the current condition and a type
 * code. A matching OK result replaces the whole condition. The verified and online rows flip flags
 * on the same object in place, and the search button hands that object to SearchResultActivity.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.searchuser.entity.AdvanceSearchCondition;

public class AdvanceSearchActivity extends TitleBarActivity {
	private final String activityName = "AdvanceSearchActivity";
	/**
	 * Request code for every condition-editor launch, checked again in onActivityResult; the
	 * parameter there has the same name and hides this field, hence this.requestCode.
	 */
	private final int requestCode = 114;
	/**
	 * The current condition: an editor result replaces it wholesale, while the two switches change
	 * it in place.
	 */
	private AdvanceSearchCondition searchCondition;

	private TextView sexConditionText, ageConditionText, distanceConditionText;
	private ImageView onlineSwitchView, vauthSwitchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: refreshConditionTexts needs both the text views found in setupView
		// and the condition created in initLastIntentData, or it fails on null.
		setupView(null);
		initLastIntentData();
		refreshConditionTexts();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		// Each launch starts from a default condition; nothing is read from the launching intent
		// here.
		searchCondition = new AdvanceSearchCondition();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		App.registerActivity(this, activityName);

		setTitleBarActivityContentView(R.layout.advance_search_layout);

		setCenterTextViewMessage(R.string.string_advance_search);

		setSligConfig(SligConfig.NON);

		leftUseImageButton(false);
		
		hideRightButton(true);
		
		vauthSwitchView = (ImageView)findViewById(R.id.vauth_switch);
		onlineSwitchView = (ImageView)findViewById(R.id.online_switch);
		sexConditionText = (TextView)findViewById(R.id.sex_condition);
		ageConditionText = (TextView)findViewById(R.id.age_condition);
		distanceConditionText = (TextView)findViewById(R.id.distance_condition);
		
		setViewClickListener();
	}

	@Override
	protected void setViewClickListener() {
		super.setViewClickListener();
		findViewById(R.id.select_sex).setOnClickListener(this);
		findViewById(R.id.select_age).setOnClickListener(this);
		findViewById(R.id.select_distance).setOnClickListener(this);
		findViewById(R.id.select_auth).setOnClickListener(this);
		findViewById(R.id.select_online).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.select_sex:
			case R.id.select_age:
			case R.id.select_distance:
				startConditionEditor(v.getId());
				break;
				
			case R.id.select_auth:
			case R.id.select_online:
				toggleSwitch(v.getId());
				break;
				
			case R.id.search:
				startSearch();
				break;
				
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// Both checks are needed: a cancelled editor or a result for another request code leaves
		// the current condition untouched.
		if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
			// The editor returns the edited condition under the same "data" key it was sent with,
			// and only the sex, age and distance texts are redrawn from it.
			AdvanceSearchCondition condition = (AdvanceSearchCondition) returnedIntent.getSerializableExtra("data");
			searchCondition = condition;
			refreshConditionTexts();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	/****************************************** Private Methods ******************************************/
	
	/** 刷新搜索条件展示文本 */
	private void refreshConditionTexts(){
		sexConditionText.setText(searchCondition.getSex2Text());
		ageConditionText.setText(searchCondition.getAge2Text());
		distanceConditionText.setText(searchCondition.getDistance2Text());
	}
	
	/** 跳转到搜索条件编辑界面（性别、年龄、距离） */
	private void startConditionEditor(int typeId) {
		Intent setIntent = new Intent(this, SetAdvanceSearchConActivity.class);

		// The type extra tells the editor which field to edit: 1 for sex, 0 for age, 2 for
		// distance; each choice also logs its own analytics event.
		switch(typeId){
		case R.id.select_sex:
			setIntent.putExtra("type", 1);
			UmengUtils.recordMesssage(this, "SELECT_GENDER", null, null);
			break;

		case R.id.select_age:
			setIntent.putExtra("type", 0);
			UmengUtils.recordMesssage(this, "SELECT_AGE", null, null);
			break;

		case R.id.select_distance:
			setIntent.putExtra("type", 2);
			UmengUtils.recordMesssage(this, "SELECT_DISTANCE", null, null);
			break;
		}
		
		// The current condition travels with the intent, so the editor starts from the values now
		// on screen.
		setIntent.putExtra("data", searchCondition);
		startMyActivityForResult(setIntent, requestCode);
	}
	
	
	/** 切换开关 */
	private void toggleSwitch(int typeId){
		switch(typeId){
		case R.id.select_auth: // 只看认证会员
			UmengUtils.recordMesssage(this, "SELECT_AUTH", null, null);
			// Each tap inverts vAuth and sets the matching image, so the flag and the image stay
			// in step; e.g. off, then a tap, gives vAuth true and the on image.
			if(searchCondition.isvAuth()){
				searchCondition.setvAuth(false);
				vauthSwitchView.setImageResource(R.drawable.registration_invitation_off);
			}else{
				searchCondition.setvAuth(true);
				vauthSwitchView.setImageResource(R.drawable.registration_invitation_on);
			}
			break;
			
		case R.id.select_online: // 只看在线会员
			UmengUtils.recordMesssage(this, "SELECT_ONLINE", null, null);
			if(searchCondition.isOnline()){
				searchCondition.setOnline(false);
				onlineSwitchView.setImageResource(R.drawable.registration_invitation_off);
			}else{
				searchCondition.setOnline(true);
				onlineSwitchView.setImageResource(R.drawable.registration_invitation_on);
			}
			break;
		}
	}
	
	
	/** 高级搜索*/
	private void startSearch() {
		UmengUtils.recordMesssage(this, "SELECT_SEARCH", null, null);
		Intent searchIntent = new Intent(this, SearchResultActivity.class);
		// The search screen receives this same condition under "data", with the page title under
		// "title".
		searchIntent.putExtra("data", searchCondition);
		searchIntent.putExtra("title", getString(R.string.string_advance_search));
		startMyActivity(searchIntent);
	}
}
