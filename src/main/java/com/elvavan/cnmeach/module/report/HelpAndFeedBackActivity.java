/*
 * Shows a help-and-feedback menu as a table of five tappable rows and routes each tap to a page or
 * external action. onCreate calls setupView, which lays out the title bar and builds the rows.
 * onItemClick then maps the tapped position to its target, so the row order in initTableItems and
 * the switch must stay in step.
 */
package com.elvavan.cnmeach.module.report;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alstudio.view.tableview.ALBasicListItem;
import com.alstudio.view.tableview.ALTableView;
import com.alstudio.view.tableview.ViewItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.about.AboutActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;

import net.dalrira.WebPageConfig;

public class HelpAndFeedBackActivity extends TitleBarActivity implements ALTableView.OnItemClickListener{

	private ALTableView tableView;
	
	private ALBasicListItem playMeachItem;
	private ALBasicListItem feedbackItem;
	/** 评分 */
	private ALBasicListItem gradingItem;
	/** 升级 */
	private ALBasicListItem updateItem;
	/** 关于 */
	private ALBasicListItem aboutItem;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing null relies on the override below, which also registers the activity and builds
		// the table.
		setupView(null);
		enableSlidFinish(false);
	}
	
	@Override
	protected void setupView(View view) {
		super.setupView(view);
		App.registerActivity(this, getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.help_and_feedback_layout);
		setCenterTextViewMessage(R.string.string_help_and_feedback);
		leftUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		initViews();
	}

	private void initViews() {
		tableView = (ALTableView) findViewById(R.id.aLTableView1);
		
		initTableItems();
	}
	
	private void initTableItems() {
		// Clearing first means a repeated setupView rebuilds the rows instead of adding a second
		// set.
		tableView.clearViewItems();
		tableView.setClickListener(this);
		
		playMeachItem = new ALBasicListItem(this);
		playMeachItem.title.setTextColor(Color.parseColor("#303030"));
		playMeachItem.title.setText(R.string.txt_play_meach);
		ViewItem item1 = new ViewItem(playMeachItem);
		tableView.addViewItem(item1);
		
		feedbackItem = new ALBasicListItem(this);
		feedbackItem.title.setTextColor(Color.parseColor("#303030"));
		feedbackItem.title.setText(R.string.string_feed_back);
		ViewItem item2 = new ViewItem(feedbackItem);
		tableView.addViewItem(item2);
		
		gradingItem = new ALBasicListItem(this);
		gradingItem.title.setTextColor(Color.parseColor("#303030"));
		gradingItem.title.setText(R.string.string_grading_title);
		ViewItem item3 = new ViewItem(gradingItem);
		tableView.addViewItem(item3);
		
		
		// A spacer between grading and update. The switch in onItemClick numbers only the five
		// ViewItems, treating update as 3 and about as 4.
		tableView.addLayoutItem(R.layout.default_blank_list_segmentation);  // 分割空隙
		
		updateItem = new ALBasicListItem(this);
		updateItem.title.setTextColor(Color.parseColor("#303030"));
		updateItem.title.setText(R.string.string_update_title);
		ViewItem item4 = new ViewItem(updateItem);
		tableView.addViewItem(item4);
		
		
		aboutItem = new ALBasicListItem(this);
		aboutItem.title.setTextColor(Color.parseColor("#303030"));
		aboutItem.title.setText(R.string.string_about);
		ViewItem item5 = new ViewItem(aboutItem);
		tableView.addViewItem(item5);
		
		tableView.commit();
	}

	
	
	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent();
		// A fresh Intent and config are made on every tap, though only some cases use them.
		WebPageConfig webPageConfig = new WebPageConfig();
		switch (position) {
		case 0://玩Meach
			Intent webIntent = new Intent(this,WebViewActivity.class);
			webPageConfig.setTitle(getString(R.string.txt_play_meach));
			// The URL is the configured info address with the current language appended. The App
			// flag then decides between the in-app WebViewActivity, which receives the config, and
			// an external ACTION_VIEW on the same URL.
			webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO+App.getCurrentLanguage());
			webIntent.putExtra("config", webPageConfig);
			if(App.isPlayMeachWithInnerWeb){
				startMyActivity(webIntent);
			}else {
				Uri uri = Uri.parse(webPageConfig.getUrl());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		case 1://意见反馈
			UmengUtils.onEvent(this, "EDIT_FEEDBACK", new String[]{"动作"}, new String[]{"编辑"});// 意见反馈
			intent.setClass(this, Feedback.class);
			startMyActivity(intent);
			break;
		case 2://打分
			UmengUtils.onEvent(this, "ENTER_MEACH_SCORE", null, null);
			AndroidUtils.openMarketForRating(this);
			break;
		// The update row opens GuideActivity in help mode by passing "forHelp" as true.
		case 3://升级
			//用户指南
			intent.setClass(this, GuideActivity.class);
			intent.putExtra("forHelp", true);
			startMyActivity(intent);
			break;
		case 4://关于
			UmengUtils.onEvent(this, "ENTER_ABOUT", null, null);
			intent.setClass(this, AboutActivity.class);
			startMyActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
