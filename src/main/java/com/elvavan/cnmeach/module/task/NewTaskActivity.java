/*
 * Runs a two-tab task screen: a "current" table with up to three task menu rows (total, daily and
 * main) and a "growth" table with one row per mission. onCreate sets a once-per-24-hours visit
 * flag in App.settings, creates the TaskListLoader and wires the views, and every onResume sends
 * three loader requests. The loader reports back through onGetTaskMenu and onGetTaskList. These
 * store the results in fields and post message codes to a NewTaskHandler, and fillTaskMenu and
 * fillMissionList rebuild the tables from those fields. Tab switches go through the same handler
 * as codes 1 and 2, and onActivityFinished detaches the loader and drops queued messages.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alstudio.view.tableview.ALTableView;
import com.alstudio.view.tableview.ALTaskListItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.color.ColorUtils;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.RadioTitleBar;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListCallback;
import net.http.get.parser.base.TaskListLoader;
import net.dalrira.MissionInfo;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Acts as its own click listener for the title buttons, as the RadioTitleBar tab listener, and as
 * the TaskListCallback that the TaskListLoader reports results to.
 */
public class NewTaskActivity
		extends TitleBarActivity
		implements
			View.OnClickListener,
			com.elvavan.cnmeach.common.view.RadioTitleBar.OnTabChangeListener,
			TaskListCallback
{
	private ImageButton backButton;
	private TextView currentTitleView;
	private TextView growthTitleView;
	private ImageButton squareButton;
	private ImageView messageHint;
	private RadioTitleBar radioTitleBar;
	/**
	 * Row views for the current table. fillTaskMenu creates them again on each fill, so these
	 * fields only hold the rows from the latest fill.
	 */
	private ALTaskListItem totalTaskItem;
	private ALTaskListItem dailyTaskItem;
	private ALTaskListItem mainTaskItem;
	/**
	 * Row views for the growth table, in mission list order. fillMissionList assigns them again on
	 * each fill, and rows past the list size keep whatever a previous fill left.
	 */
	private ALTaskListItem firstMissionItem;
	private ALTaskListItem secondMissionItem;
	private ALTaskListItem thirdMissionItem;
	private ALTaskListItem fourthMissionItem;
	private ALTaskListItem fifthMissionItem;
	private long lastVisitTime; // 上次进入系统任务的时间
	
	/**
	 * Key under which this activity is registered with App in onCreate.
	 */
	private final String tag = "NewTaskActivity";
	/**
	 * The tab codes are also posted as handler message codes, so they must stay distinct from
	 * MSG_MENU_OK, MSG_MENU_FAILED, MSG_LIST_OK and MSG_LIST_FAILED (3 to 6). onActivityFinished
	 * removes codes 1 and 2 by their literal values.
	 */
	private final int tabCurrent = 1;
	private final int tabGrowth = 2;

	/**
	 * Starts on the current tab. onClick and onTabChanged change it, and sendTabMessage always
	 * posts this field.
	 */
	private int currentTab = tabCurrent;
	/**
	 * The two scroll containers and the two tables they hold. The tables are cleared and rebuilt
	 * wholesale by fillTaskMenu and fillMissionList rather than updated row by row.
	 */
	MyGameScrollView currentLayout;
	MyGameScrollView growthLayout;
	ALTableView currentTable;
	ALTableView growthTable;

	/**
	 * Created in initLastIntentData and set to null in onActivityFinished. requestActivityData
	 * depends on it being non-null.
	 */
	private TaskListLoader taskMenuLoader;
	private ArrayList<TaskMenuInfo> taskMenuList = new ArrayList<TaskMenuInfo>();
	/**
	 * Posted by onGetTaskMenu depending on the status code it receives.
	 */
	private final int MSG_MENU_OK = 3;
	private final int MSG_MENU_FAILED = 4;
	/**
	 * Each stays null until a menu response arrives with status 200. fillTaskMenu adds a row only
	 * for the non-null ones among total, daily and main.
	 */
	private TaskMenuInfo totalInfo;
	private TaskMenuInfo dailyInfo;
	private TaskMenuInfo growthInfo;
	private TaskMenuInfo mainInfo;
	// x任务
	ArrayList<MissionInfo> missionList = new ArrayList<MissionInfo>();
	/**
	 * Posted by onGetTaskList depending on whether the delivered list is non-empty.
	 */
	private final int MSG_LIST_OK = 5;
	private final int MSG_LIST_FAILED = 6;

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000. This is evaluated in int arithmetic before widening to
	 * long, which is safe because it is well below Integer.MAX_VALUE.
	 */
	private final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
	
	private boolean isFirstVisit = true; // 每天，首次进入系统任务

	ArrayList<Integer> shownTaskIds = new ArrayList<Integer>(); // 已显示的任务id列表

	/**
	 * Values recorded in shownTaskIds as rows are added to the current table.
	 */
	private final int ID_TOTAL = 11;
	private final int ID_DAILY = 12;
	private final int ID_MAIN = 13;
	private final int ID_EXTRA = 14;

	/**
	 * Decides the daily first-visit flag before any view work, then sets up the content view, the
	 * loader and the widgets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		
		// A stored value of 0 is the default and means the page has never been opened, so that
		// case is handled separately below.
		lastVisitTime = App.settings.getLong(getString(R.string.string_come_task_page), 0);
		if (lastVisitTime == 0) {
			// commit() writes synchronously, so the new timestamp is stored before the rest of
			// onCreate runs.
			App.settings.edit().putLong(getString(R.string.string_come_task_page), System.currentTimeMillis()).commit();
			isFirstVisit = true;
		} else {
			// The window is a rolling 24 hours, not a calendar day. For example, a stored visit at
			// 10:00 followed by a visit the next day at 09:59 gives 86,340,000 ms, which is below
			// 86,400,000, so isFirstVisit is false. The timestamp is only rewritten when the flag
			// turns true, so the window counts from the first visit of each period.
			if ((System.currentTimeMillis() - lastVisitTime) >= ONE_DAY_MILLIS) {
				App.settings.edit().putLong(getString(R.string.string_come_task_page), System.currentTimeMillis()).commit();
				isFirstVisit = true;
			} else {
				isFirstVisit = false;
			}
		}

		// initLastIntentData creates taskMenuLoader. It must run in onCreate because onResume,
		// which always follows, calls requestActivityData, and that uses the loader.
		initLastIntentData();
		hideTitleBar();
		setTitleBarActivityContentView(R.layout.new_task_home_activity_1);
		setFinishActivityRequest(true);
		initViews();
	}

	/**
	 * Repeats setupView for the back view on each resume, then refetches all task data. Coming
	 * back from a detail screen therefore reloads both tables.
	 */
	@Override
	protected void onResume()
	{
		setupView(findViewById(R.id.view_back));
		super.onResume();
		requestActivityData();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Looks up and wires the widgets. It must run after setTitleBarActivityContentView, or
	 * findViewById would return null.
	 */
	private void initViews()
	{
		setupView(findViewById(R.id.view_back));
		backButton = (ImageButton)findViewById(R.id.view_back);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.setting_navi_bar_button);
		setSligConfig(SligConfig.NON);

		messageHint = (ImageView)findViewById(R.id.iv_message_hint);

		squareButton = (ImageButton)findViewById(R.id.square_button);
		squareButton.setOnClickListener(this);

		currentTitleView = (TextView)findViewById(R.id.current_title);
		currentTitleView.setOnClickListener(this);

		growthTitleView = (TextView)findViewById(R.id.chengzhang_title);
		growthTitleView.setOnClickListener(this);

		currentLayout = (MyGameScrollView)findViewById(R.id.currentLayout);
		growthLayout = (MyGameScrollView)findViewById(R.id.chengzhangLayout);
		// Posts the initial tab code 1. The handler field is initialised during construction,
		// before onCreate, so it is already available here.
		sendTabMessage(currentTab);

		currentTable = (ALTableView)findViewById(R.id.aLTableView1);
		growthTable = (ALTableView)findViewById(R.id.aLTableView2);
		// Colours the initial selection to match currentTab, with current shown as selected and
		// growth as unselected. This is the same view as currentTitleView, found again.
		TextView currentTxtView = (TextView)findViewById(R.id.current_title);
		currentTxtView.setTextColor(ColorUtils.getColor(this, R.color.tab_txt_selected));
		TextView growTxtView = (TextView)findViewById(R.id.chengzhang_title);
		growTxtView.setTextColor(ColorUtils.getColor(this, R.color.tab_txt_unselect));

		// The RadioTitleBar supplies its own back, square and edit buttons. All three go to
		// onClick, where only view_back has a case, so the others fall through to default after
		// super.onClick.
		radioTitleBar = (RadioTitleBar)findViewById(R.id.radio_titles);
		radioTitleBar.mTabChangeListener = this;
		radioTitleBar.view_back.setOnClickListener(this);
		radioTitleBar.square_button.setOnClickListener(this);
		radioTitleBar.btn_edit.setOnClickListener(this);
		radioTitleBar.setTabNames(getString(R.string.string_current), getString(R.string.string_chengzhang));
		radioTitleBar.view_back.setImageResource(R.drawable.setting_navi_bar_button);
	}

	/**
	 * Opens the detail screen for a mission. It overwrites the step id on the passed MissionInfo,
	 * which is the same object held in missionList, before packing it into the intent. It also
	 * flags the launch as not normal and as an x-mission.
	 */
	private void openMissionDetail(MissionInfo info) {
		Intent i = new Intent(this, NewMissionDetailActivity.class);
		info.setTask_step_id("60000");
		i.putExtra("info", info);
		i.putExtra("isNormal", false);
		i.putExtra("isXmission", true);
		startMyActivity(i);
	}

	/**
	 * Scans the whole list and keeps the title of the last unlocked mission, not the first. For
	 * example, [A unlocked, B unlocked, C locked] returns "B". It returns null when the list is
	 * empty or every mission is locked.
	 */
	private String findUnlockedTitle() {
		String name = null;
		MissionInfo info;
		for (int i = 0; i < missionList.size(); i++) {
			info = missionList.get(i);
			if (!info.isLocked()) {
				name = info.getTitle();
			}
		}
		return name;
	}

	/**
	 * Routes a tapped mission. Locked missions only show a toast. An unlocked mission with id 5
	 * opens either the detail screen or XmissionActivity, and any other unlocked mission opens
	 * NewTaskHomeActivity with position, info and isNormal as extras.
	 */
	final void openMission(MissionInfo info, boolean isNormal, int position)
	{
		Intent i = null;
		String title;
		String lockedHintFormat;
		// A null info fails this test and takes the else branch. There the lock check is skipped,
		// so NewTaskHomeActivity is opened with a null "info" extra.
		if (info != null && info.getId() == 5) {
			if (info != null && info.isLocked()) {
				title = findUnlockedTitle();
				if (TextUtils.isEmpty(title)) {
					ToastManager.getInstance().showToast(getString(R.string.string_new_mission_return));
				} else {
					// The format receives two arguments: the title of the last unlocked mission
					// first, then this mission's title.
					lockedHintFormat = getString(R.string.string_new_mission_return2);
					String lockedHint = String.format(lockedHintFormat, title, info.getTitle());
					ToastManager.getInstance().showToast(lockedHint);
				}
			} else {
				// On the detail path, openMissionDetail starts its own activity and i stays null.
				// The shared start block at the end is therefore skipped, and no second activity
				// is launched.
				boolean isAndroid = net.calnovan.MissionConfig.useMissionDetail();
				if (isAndroid) {
					openMissionDetail(info);
				} else {
					i = new Intent(this, XmissionActivity.class);
				}
			}
		} else {
			// Same lock handling as the id 5 branch: a generic toast when no mission is unlocked,
			// otherwise the two-title hint.
			if (info != null && info.isLocked()) {
				title = findUnlockedTitle();
				if (TextUtils.isEmpty(title)) {
					ToastManager.getInstance().showToast(getString(R.string.string_new_mission_return));
				} else {
					lockedHintFormat = getString(R.string.string_new_mission_return2);
					String lockedHint = String.format(lockedHintFormat, title, info.getTitle());
					ToastManager.getInstance().showToast(lockedHint);
				}
			} else {
				// Every unlocked mission that is not id 5 ends up here.
				i = new Intent(this, NewTaskHomeActivity.class);
			}
		}
		// i is non-null only for the XmissionActivity and NewTaskHomeActivity paths. Locked
		// missions and the detail path leave it null.
		if (i != null) {
			i.putExtra("position", position);
			i.putExtra("info", info);
			i.putExtra("isNormal", isNormal);
			startMyActivity(i);
		}
	}

	/**
	 * Rebuilds the growth table from missionList and does nothing when the list is empty. The
	 * first mission always gets a row, and missions 2 to 5 are added by the switch on size. Each
	 * row hides its reward images and subtitle, and uses the gold text slot as a status label.
	 */
	final void fillMissionList() {
		// If the list is empty, the growth table keeps its previous rows and is not committed
		// again.
		if (missionList != null && missionList.size() > 0) {
			growthTable.clear();
			growthTable.setClickListener(new MissionListClickListener(this));
			int size = missionList.size();
			growthTable.clear();
			growthTable.addSeparator(R.layout.default_blank_list_segmentation);
			// Each mission row follows the same three-way rule. Locked shows the
			// string_system_setting_silent_peroid_off text. Complete equal to total shows
			// string_all_complete in #ff9c00. Otherwise it shows string_task_num formatted with
			// complete and total, for example 1 and 4.
			firstMissionItem = new ALTaskListItem(this);
			com.alstudio.view.tableview.ViewItem firstMissionViewHolder = new com.alstudio.view.tableview.ViewItem(
					firstMissionItem);
			firstMissionItem.setTitle("");
			firstMissionItem.setTitle(missionList.get(0).getTitle());
			firstMissionItem.setInvisableMiddle();
			firstMissionItem.setGoneJiangImgGold(true);
			firstMissionItem.setGoneJiangImgSilver(true);
			firstMissionItem.setGoneJiangImgMeili(true);
			firstMissionItem.setGoneJiangTxtExp(true);
			firstMissionItem.setGoneJiangTxtXunzhang(true);
			firstMissionItem.setGoneSubtitle(true);
			firstMissionItem.setTitleColor(Color.parseColor("#303030"));
			// The locked check comes first, so a locked mission shows the locked text even if its
			// complete count equals its total.
			if (missionList.get(0).isLocked()) {
				firstMissionItem.setGoneJiangTxtSilver(true);
				firstMissionItem.setGoneJiangTxtGold(false);
				firstMissionItem.setJiangTxtGold("");
				firstMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
				firstMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
			} else if (missionList.get(0).getComplete() == missionList.get(0).getAllSize()) {
				firstMissionItem.setGoneJiangTxtSilver(true);
				firstMissionItem.setGoneJiangTxtGold(false);
				firstMissionItem.setJiangTxtGold("");
				firstMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
				firstMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
			} else {
				firstMissionItem.setGoneJiangTxtSilver(false);
				firstMissionItem.setGoneJiangTxtGold(false);
				firstMissionItem.setJiangTxtGold("");
				firstMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
						missionList.get(0).getComplete(), missionList.get(0).getAllSize()));
				firstMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
				firstMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
			}
			firstMissionItem.setDrawable(R.drawable.duimian_task_icon05);
			growthTable.addViewItem(firstMissionViewHolder);
			// Each case builds all rows from index 1 up to size - 1 and then breaks, so there is
			// no fall-through. A size of 1, or any size above 5, matches no case, and only the
			// first row is shown.
			switch (size) {
				case 5:
					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					secondMissionItem = new ALTaskListItem(this);
					com.alstudio.view.tableview.ViewItem secondMissionViewHolder = new com.alstudio.view.tableview.ViewItem(
							secondMissionItem);
					secondMissionItem.setTitle("");
					secondMissionItem.setTitle(missionList.get(1).getTitle());
					secondMissionItem.setInvisableMiddle();
					secondMissionItem.setGoneJiangImgGold(true);
					secondMissionItem.setGoneJiangImgSilver(true);
					secondMissionItem.setGoneJiangImgMeili(true);
					secondMissionItem.setGoneJiangTxtExp(true);
					secondMissionItem.setGoneJiangTxtXunzhang(true);
					secondMissionItem.setGoneSubtitle(true);
					secondMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(1).isLocked()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(1).getComplete() == missionList.get(1).getAllSize()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						secondMissionItem.setGoneJiangTxtSilver(false);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(1).getComplete(), missionList.get(1).getAllSize()));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						secondMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					secondMissionItem.setDrawable(R.drawable.duimian_task_icon06);
					growthTable.addViewItem(secondMissionViewHolder);

					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					thirdMissionItem = new ALTaskListItem(this);
					com.alstudio.view.tableview.ViewItem thirdMissionViewHolder = new com.alstudio.view.tableview.ViewItem(
							thirdMissionItem);
					thirdMissionItem.setTitle("");
					thirdMissionItem.setTitle(missionList.get(2).getTitle());
					thirdMissionItem.setInvisableMiddle();
					thirdMissionItem.setGoneJiangImgGold(true);
					thirdMissionItem.setGoneJiangImgSilver(true);
					thirdMissionItem.setGoneJiangImgMeili(true);
					thirdMissionItem.setGoneJiangTxtExp(true);
					thirdMissionItem.setGoneJiangTxtXunzhang(true);
					thirdMissionItem.setGoneSubtitle(true);
					thirdMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(2).isLocked()) {
						thirdMissionItem.setGoneJiangTxtSilver(true);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(2).getComplete() == missionList.get(2).getAllSize()) {
						thirdMissionItem.setGoneJiangTxtSilver(true);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						thirdMissionItem.setGoneJiangTxtSilver(false);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(2).getComplete(), missionList.get(2).getAllSize()));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						thirdMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					thirdMissionItem.setDrawable(R.drawable.duimian_task_icon07);
					growthTable.addViewItem(thirdMissionViewHolder);

					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					fourthMissionItem = new ALTaskListItem(this);
					com.alstudio.view.tableview.ViewItem fourthMissionViewHolder = new com.alstudio.view.tableview.ViewItem(
							fourthMissionItem);
					fourthMissionItem.setTitle("");
					fourthMissionItem.setTitle(missionList.get(3).getTitle());
					fourthMissionItem.setInvisableMiddle();
					fourthMissionItem.setGoneJiangImgGold(true);
					fourthMissionItem.setGoneJiangImgSilver(true);
					fourthMissionItem.setGoneJiangImgMeili(true);
					fourthMissionItem.setGoneJiangTxtExp(true);
					fourthMissionItem.setGoneJiangTxtXunzhang(true);
					fourthMissionItem.setGoneSubtitle(true);
					fourthMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(3).isLocked()) {
						fourthMissionItem.setGoneJiangTxtSilver(true);
						fourthMissionItem.setGoneJiangTxtGold(false);
						fourthMissionItem.setJiangTxtGold("");
						fourthMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						fourthMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(3).getComplete() == missionList.get(3).getAllSize()) {
						fourthMissionItem.setGoneJiangTxtSilver(true);
						fourthMissionItem.setGoneJiangTxtGold(false);
						fourthMissionItem.setJiangTxtGold("");
						fourthMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						fourthMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						fourthMissionItem.setGoneJiangTxtSilver(false);
						fourthMissionItem.setGoneJiangTxtGold(false);
						fourthMissionItem.setJiangTxtGold("");
						fourthMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(3).getComplete(), missionList.get(3).getAllSize()));
						fourthMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						fourthMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					fourthMissionItem.setDrawable(R.drawable.duimian_task_icon08);
					growthTable.addViewItem(fourthMissionViewHolder);

					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					fifthMissionItem = new ALTaskListItem(this);
					com.alstudio.view.tableview.ViewItem fifthMissionViewHolder = new com.alstudio.view.tableview.ViewItem(
							fifthMissionItem);
					fifthMissionItem.setTitle("");
					fifthMissionItem.setTitle(missionList.get(4).getTitle());
					fifthMissionItem.setInvisableMiddle();
					fifthMissionItem.setGoneJiangImgGold(true);
					fifthMissionItem.setGoneJiangImgSilver(true);
					fifthMissionItem.setGoneJiangImgMeili(true);
					fifthMissionItem.setGoneJiangTxtExp(true);
					fifthMissionItem.setGoneJiangTxtXunzhang(true);
					fifthMissionItem.setGoneSubtitle(true);
					fifthMissionItem.setTitleColor(Color.parseColor("#303030"));
					// Same rule as the other rows. The colour is simply set before the text here.
					if (missionList.get(4).isLocked()) {
						fifthMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						fifthMissionItem.setGoneJiangTxtSilver(true);
						fifthMissionItem.setGoneJiangTxtGold(false);
						fifthMissionItem.setJiangTxtGold("");
						fifthMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
					} else if (missionList.get(4).getComplete() == missionList.get(4).getAllSize()) {
						fifthMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
						fifthMissionItem.setGoneJiangTxtSilver(true);
						fifthMissionItem.setGoneJiangTxtGold(false);
						fifthMissionItem.setJiangTxtGold("");
						fifthMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
					} else {
						fifthMissionItem.setGoneJiangTxtSilver(false);
						fifthMissionItem.setGoneJiangTxtGold(false);
						fifthMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						fifthMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
						fifthMissionItem.setJiangTxtGold("");
						fifthMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(4).getComplete(), missionList.get(4).getAllSize()));
					}
					fifthMissionItem.setDrawable(R.drawable.duimian_task_icon09);
					growthTable.addViewItem(fifthMissionViewHolder);
					break;
				// Four missions give rows for indices 1 to 3, with icons 06 to 08.
				case 4:
					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					secondMissionItem = new ALTaskListItem(this);
					secondMissionViewHolder = new com.alstudio.view.tableview.ViewItem(secondMissionItem);
					secondMissionItem.setTitle("");
					secondMissionItem.setTitle(missionList.get(1).getTitle());
					secondMissionItem.setInvisableMiddle();
					secondMissionItem.setGoneJiangImgGold(true);
					secondMissionItem.setGoneJiangImgSilver(true);
					secondMissionItem.setGoneJiangImgMeili(true);
					secondMissionItem.setGoneJiangTxtExp(true);
					secondMissionItem.setGoneJiangTxtXunzhang(true);
					secondMissionItem.setGoneSubtitle(true);
					secondMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(1).isLocked()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(1).getComplete() == missionList.get(1).getAllSize()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						secondMissionItem.setGoneJiangTxtSilver(false);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(1).getComplete(), missionList.get(1).getAllSize()));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						secondMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					secondMissionItem.setDrawable(R.drawable.duimian_task_icon06);
					growthTable.addViewItem(secondMissionViewHolder);

					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					thirdMissionItem = new ALTaskListItem(this);
					thirdMissionViewHolder = new com.alstudio.view.tableview.ViewItem(thirdMissionItem);
					thirdMissionItem.setTitle("");
					thirdMissionItem.setTitle(missionList.get(2).getTitle());
					thirdMissionItem.setInvisableMiddle();
					thirdMissionItem.setGoneJiangImgGold(true);
					thirdMissionItem.setGoneJiangImgSilver(true);
					thirdMissionItem.setGoneJiangImgMeili(true);
					thirdMissionItem.setGoneJiangTxtExp(true);
					thirdMissionItem.setGoneJiangTxtXunzhang(true);
					thirdMissionItem.setGoneSubtitle(true);
					thirdMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(2).isLocked()) {
						thirdMissionItem.setGoneJiangTxtSilver(true);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(2).getComplete() == missionList.get(2).getAllSize()) {
						thirdMissionItem.setGoneJiangTxtSilver(true);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						thirdMissionItem.setGoneJiangTxtSilver(false);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(2).getComplete(), missionList.get(2).getAllSize()));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						thirdMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					thirdMissionItem.setDrawable(R.drawable.duimian_task_icon07);
					growthTable.addViewItem(thirdMissionViewHolder);

					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					fourthMissionItem = new ALTaskListItem(this);
					fourthMissionViewHolder = new com.alstudio.view.tableview.ViewItem(fourthMissionItem);
					fourthMissionItem.setTitle("");
					fourthMissionItem.setTitle(missionList.get(3).getTitle());
					fourthMissionItem.setInvisableMiddle();
					fourthMissionItem.setGoneJiangImgGold(true);
					fourthMissionItem.setGoneJiangImgSilver(true);
					fourthMissionItem.setGoneJiangImgMeili(true);
					fourthMissionItem.setGoneJiangTxtExp(true);
					fourthMissionItem.setGoneJiangTxtXunzhang(true);
					fourthMissionItem.setGoneSubtitle(true);
					fourthMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(3).isLocked()) {
						fourthMissionItem.setGoneJiangTxtSilver(true);
						fourthMissionItem.setGoneJiangTxtGold(false);
						fourthMissionItem.setJiangTxtGold("");
						fourthMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						fourthMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(3).getComplete() == missionList.get(3).getAllSize()) {
						fourthMissionItem.setGoneJiangTxtSilver(true);
						fourthMissionItem.setGoneJiangTxtGold(false);
						fourthMissionItem.setJiangTxtGold("");
						fourthMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						fourthMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						fourthMissionItem.setGoneJiangTxtSilver(false);
						fourthMissionItem.setGoneJiangTxtGold(false);
						fourthMissionItem.setJiangTxtGold("");
						fourthMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(3).getComplete(), missionList.get(3).getAllSize()));
						fourthMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						fourthMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					fourthMissionItem.setDrawable(R.drawable.duimian_task_icon08);
					growthTable.addViewItem(fourthMissionViewHolder);
					break;
				// Three missions give rows for indices 1 and 2.
				case 3:
					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					secondMissionItem = new ALTaskListItem(this);
					secondMissionViewHolder = new com.alstudio.view.tableview.ViewItem(secondMissionItem);
					secondMissionItem.setTitle("");
					secondMissionItem.setTitle(missionList.get(1).getTitle());
					secondMissionItem.setInvisableMiddle();
					secondMissionItem.setGoneJiangImgGold(true);
					secondMissionItem.setGoneJiangImgSilver(true);
					secondMissionItem.setGoneJiangImgMeili(true);
					secondMissionItem.setGoneJiangTxtExp(true);
					secondMissionItem.setGoneJiangTxtXunzhang(true);
					secondMissionItem.setGoneSubtitle(true);
					secondMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(1).isLocked()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(1).getComplete() == missionList.get(1).getAllSize()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						secondMissionItem.setGoneJiangTxtSilver(false);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(1).getComplete(), missionList.get(1).getAllSize()));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						secondMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					secondMissionItem.setDrawable(R.drawable.duimian_task_icon06);
					growthTable.addViewItem(secondMissionViewHolder);

					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					thirdMissionItem = new ALTaskListItem(this);
					thirdMissionViewHolder = new com.alstudio.view.tableview.ViewItem(thirdMissionItem);
					thirdMissionItem.setTitle("");
					thirdMissionItem.setTitle(missionList.get(2).getTitle());
					thirdMissionItem.setInvisableMiddle();
					thirdMissionItem.setGoneJiangImgGold(true);
					thirdMissionItem.setGoneJiangImgSilver(true);
					thirdMissionItem.setGoneJiangImgMeili(true);
					thirdMissionItem.setGoneJiangTxtExp(true);
					thirdMissionItem.setGoneJiangTxtXunzhang(true);
					thirdMissionItem.setGoneSubtitle(true);
					thirdMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(2).isLocked()) {
						thirdMissionItem.setGoneJiangTxtSilver(true);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(2).getComplete() == missionList.get(2).getAllSize()) {
						thirdMissionItem.setGoneJiangTxtSilver(true);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						thirdMissionItem.setGoneJiangTxtSilver(false);
						thirdMissionItem.setGoneJiangTxtGold(false);
						thirdMissionItem.setJiangTxtGold("");
						thirdMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(2).getComplete(), missionList.get(2).getAllSize()));
						thirdMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						thirdMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					thirdMissionItem.setDrawable(R.drawable.duimian_task_icon07);
					growthTable.addViewItem(thirdMissionViewHolder);
					break;
				// Two missions give a single extra row for index 1.
				case 2:
					growthTable.addSeparator(R.layout.default_blank_list_segmentation);
					secondMissionItem = new ALTaskListItem(this);
					secondMissionViewHolder = new com.alstudio.view.tableview.ViewItem(secondMissionItem);
					secondMissionItem.setTitle("");
					secondMissionItem.setTitle(missionList.get(1).getTitle());
					secondMissionItem.setInvisableMiddle();
					secondMissionItem.setGoneJiangImgGold(true);
					secondMissionItem.setGoneJiangImgSilver(true);
					secondMissionItem.setGoneJiangImgMeili(true);
					secondMissionItem.setGoneJiangTxtExp(true);
					secondMissionItem.setGoneJiangTxtXunzhang(true);
					secondMissionItem.setGoneSubtitle(true);
					secondMissionItem.setTitleColor(Color.parseColor("#303030"));
					if (missionList.get(1).isLocked()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_system_setting_silent_peroid_off));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
					} else if (missionList.get(1).getComplete() == missionList.get(1).getAllSize()) {
						secondMissionItem.setGoneJiangTxtSilver(true);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(getString(R.string.string_all_complete));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#ff9c00"));
					} else {
						secondMissionItem.setGoneJiangTxtSilver(false);
						secondMissionItem.setGoneJiangTxtGold(false);
						secondMissionItem.setJiangTxtGold("");
						secondMissionItem.setJiangTxtGold(String.format(getString(R.string.string_task_num),
								missionList.get(1).getComplete(), missionList.get(1).getAllSize()));
						secondMissionItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
						secondMissionItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
					}
					secondMissionItem.setDrawable(R.drawable.duimian_task_icon06);
					growthTable.addViewItem(secondMissionViewHolder);
					break;
				// Sizes outside 2 to 5 add nothing beyond the first row built above the switch.
				default:
					break;
			}
			// The table shows the rebuilt rows only after this commit.
			growthTable.commit();
		}
	}

	/**
	 * Rebuilds the current table from totalInfo, dailyInfo and mainInfo, in that order, with a
	 * separator before each row that is present. Each row shows reward images and counts. Gold,
	 * silver, charm and experience are hidden when their amount is 0, and the medal appears only
	 * when getMedal() is 1.
	 */
	final void fillTaskMenu() {
		currentTable.clear();
		currentTable.setClickListener(new TaskMenuClickListener(this));

		String resultTxt;
		// If every info is null, only clear and commit run, which leaves an empty table.
		if (totalInfo != null) {
			currentTable.addSeparator(R.layout.default_blank_list_segmentation);
			totalTaskItem = new ALTaskListItem(this);
			com.alstudio.view.tableview.ViewItem totalViewHolder = new com.alstudio.view.tableview.ViewItem(totalTaskItem);
			totalTaskItem.setTitle("");
			totalTaskItem.setTitle(totalInfo.getTaskName());
			// Progress is complete out of complete + unDone. For example, 3 done and 2 undone
			// format string_task_num with 3 and 5.
			resultTxt = String.format(getString(R.string.string_task_num), totalInfo.getComplete(),
					totalInfo.getComplete() + totalInfo.getUnDone());
			totalTaskItem.setAlreadyTxt("");
			totalTaskItem.setAlreadyTxt(resultTxt);
			totalTaskItem.setTitleColor(Color.parseColor("#303030"));
			totalTaskItem.setAlreadyTxtColor(Color.parseColor("#787878"));
			totalTaskItem.setNoTxtColor(Color.parseColor("#787878"));
			totalTaskItem.setSubtitle(getString(R.string.string_heji_jiangli));
			totalTaskItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
			totalTaskItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
			totalTaskItem.setJiangTxtMeiliColor(Color.parseColor("#787878"));
			totalTaskItem.setJiangTxtExpColor(Color.parseColor("#787878"));
			totalTaskItem.setJiangTxtXunzhangColor(Color.parseColor("#787878"));
			totalTaskItem.setJiangImgGold(R.drawable.duimian_task_iconjinbi);
			totalTaskItem.setJiangImgSilver(R.drawable.duimian_task_iconyinbi);
			totalTaskItem.setJiangImgMeili(R.drawable.detail_icon_charm);
			totalTaskItem.setJiangImgExp(R.drawable.detail_icon_experience);
			totalTaskItem.setJiangImgXunzhang(R.drawable.duimian_task_iconxunzhang);
			totalTaskItem.setJiangTxtSilver("");
			totalTaskItem.setJiangTxtSilver("" + totalInfo.getJindou());
			totalTaskItem.setJiangTxtMeili("");
			totalTaskItem.setJiangTxtMeili("" + totalInfo.getGlamour());
			totalTaskItem.setJiangTxtExp("");
			totalTaskItem.setJiangTxtExp("" + totalInfo.getExp());
			totalTaskItem.setJiangTxtGold("");
			totalTaskItem.setJiangTxtGold("" + totalInfo.getGold());
			totalTaskItem.setJiangTxtXunzhang("");
			totalTaskItem.setJiangTxtXunzhang(getString(R.string.TxtMedal));
			// The flag is reset on each fill that has a total row and set again only when that row
			// is claimable. When totalInfo is null, the flag is left as it was.
			App.isTaskCompletedNotify = false;
			// Status 1, or any positive receive count, shows the claim icon and clears the status
			// text. Status 2 shows "doing" and 3 shows "already received". Any other status leaves
			// the item count unset.
			if (totalInfo.getStatus() == 1 || totalInfo.getReceive() > 0) {
				totalTaskItem.setHaveJiangImg(R.drawable.duimian_task_iconling);
				totalTaskItem.setGoneHaveJiangImg(false);
				totalTaskItem.setItemCount("");
				App.isTaskCompletedNotify = true;
			} else if (totalInfo.getStatus() == 2) {
				totalTaskItem.setGoneHaveJiangImg(true);
				totalTaskItem.setItemCount(getString(R.string.string_task_doing));
			} else if (totalInfo.getStatus() == 3) {
				totalTaskItem.setGoneHaveJiangImg(true);
				totalTaskItem.setItemCount(getString(R.string.string_task_calready_receive));
			}
			// A zero amount hides both the icon and the number. For example, gold 0 with jindou 20
			// shows only the silver reward.
			if (totalInfo.getGold() == 0) {
				totalTaskItem.setGoneJiangImgGold(true);
				totalTaskItem.setGoneJiangTxtGold(true);
			} else {
				totalTaskItem.setGoneJiangImgGold(false);
				totalTaskItem.setGoneJiangTxtGold(false);
			}
			if (totalInfo.getJindou() == 0) {
				totalTaskItem.setGoneJiangImgSilver(true);
				totalTaskItem.setGoneJiangTxtSilver(true);
			} else {
				totalTaskItem.setGoneJiangImgSilver(false);
				totalTaskItem.setGoneJiangTxtSilver(false);
			}
			if (totalInfo.getGlamour() == 0) {
				totalTaskItem.setGoneJiangImgMeili(true);
				totalTaskItem.setGoneJiangTxtMeili(true);
			} else {
				totalTaskItem.setGoneJiangImgMeili(false);
				totalTaskItem.setGoneJiangTxtMeili(false);
			}
			if (totalInfo.getExp() == 0) {
				totalTaskItem.setGoneJiangTxtExp(true);
				totalTaskItem.setGoneJiangImgExp(true);
			} else {
				totalTaskItem.setGoneJiangTxtExp(false);
				totalTaskItem.setGoneJiangImgExp(false);
			}
			// The medal is the only reward driven by a flag rather than an amount. Its text is
			// always the TxtMedal string, whatever the count.
			if (totalInfo.getMedal() == 1) {
				totalTaskItem.setGoneJiangTxtXunzhang(false);
				totalTaskItem.setGoneJiangImgXunzhang(false);
			} else {
				totalTaskItem.setGoneJiangTxtXunzhang(true);
				totalTaskItem.setGoneJiangImgXunzhang(true);
			}
			totalTaskItem.setDrawable(R.drawable.duimian_task_icon01);
			shownTaskIds.add(ID_TOTAL);
			currentTable.addViewItem(totalViewHolder);
		}
		// The daily row shows the task type name and the current step title instead of a numeric
		// progress count.
		if (dailyInfo != null) {
			currentTable.addSeparator(R.layout.default_blank_list_segmentation);
			dailyTaskItem = new ALTaskListItem(this);
			com.alstudio.view.tableview.ViewItem dailyViewHolder = new com.alstudio.view.tableview.ViewItem(dailyTaskItem);
			dailyTaskItem.setTitle("");
			dailyTaskItem.setTitle(dailyInfo.getTaskName());
			dailyTaskItem.setAlreadyTxt("");
			resultTxt = dailyInfo.getTaskTypeName();
			dailyTaskItem.setAlreadyTxt(resultTxt);
			resultTxt = dailyInfo.getStepTitle();
			dailyTaskItem.setNoTxt(resultTxt);
			dailyTaskItem.setTitleColor(Color.parseColor("#303030"));
			dailyTaskItem.setAlreadyTxtColor(Color.parseColor("#787878"));
			// The step title is drawn in green (#65c607), while the other secondary texts use
			// #787878.
			dailyTaskItem.setNoTxtColor(Color.parseColor("#65c607"));
			dailyTaskItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
			dailyTaskItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
			dailyTaskItem.setJiangTxtMeiliColor(Color.parseColor("#787878"));
			dailyTaskItem.setJiangTxtExpColor(Color.parseColor("#787878"));
			dailyTaskItem.setJiangTxtXunzhangColor(Color.parseColor("#787878"));
			dailyTaskItem.setJiangImgGold(R.drawable.duimian_task_iconjinbi);
			dailyTaskItem.setJiangImgSilver(R.drawable.duimian_task_iconyinbi);
			dailyTaskItem.setJiangImgMeili(R.drawable.detail_icon_charm);
			dailyTaskItem.setJiangImgExp(R.drawable.detail_icon_experience);
			dailyTaskItem.setJiangImgXunzhang(R.drawable.duimian_task_iconxunzhang);
			dailyTaskItem.setJiangTxtGold("");
			dailyTaskItem.setJiangTxtGold("" + dailyInfo.getGold());
			dailyTaskItem.setJiangTxtSilver("");
			dailyTaskItem.setJiangTxtSilver("" + dailyInfo.getJindou());
			dailyTaskItem.setJiangTxtMeili("");
			dailyTaskItem.setJiangTxtMeili("" + dailyInfo.getGlamour());
			dailyTaskItem.setJiangTxtExp("");
			dailyTaskItem.setJiangTxtExp("" + dailyInfo.getExp());
			dailyTaskItem.setJiangTxtXunzhang("");
			dailyTaskItem.setJiangTxtXunzhang(getString(R.string.TxtMedal));
			// Unlike the total row, status 1 here shows the "can receive" text instead of the
			// claim icon. Statuses outside 1 to 3 leave the item count unset.
			if (dailyInfo.getStatus() == 1) {
				dailyTaskItem.setItemCount(getString(R.string.string_task_can_receive));
			} else if (dailyInfo.getStatus() == 2) {
				dailyTaskItem.setItemCount(getString(R.string.string_task_doing));
			} else if (dailyInfo.getStatus() == 3) {
				dailyTaskItem.setItemCount(getString(R.string.string_task_calready_receive));
			}
			dailyTaskItem.setDrawable(R.drawable.duimian_task_icon02);
			if (dailyInfo.getGold() == 0) {
				dailyTaskItem.setGoneJiangImgGold(true);
				dailyTaskItem.setGoneJiangTxtGold(true);
			} else {
				dailyTaskItem.setGoneJiangImgGold(false);
				dailyTaskItem.setGoneJiangTxtGold(false);
			}
			if (dailyInfo.getJindou() == 0) {
				dailyTaskItem.setGoneJiangImgSilver(true);
				dailyTaskItem.setGoneJiangTxtSilver(true);
			} else {
				dailyTaskItem.setGoneJiangImgSilver(false);
				dailyTaskItem.setGoneJiangTxtSilver(false);
			}
			if (dailyInfo.getGlamour() == 0) {
				dailyTaskItem.setGoneJiangImgMeili(true);
				dailyTaskItem.setGoneJiangTxtMeili(true);
			} else {
				dailyTaskItem.setGoneJiangImgMeili(false);
				dailyTaskItem.setGoneJiangTxtMeili(false);
			}
			if (dailyInfo.getExp() == 0) {
				dailyTaskItem.setGoneJiangTxtExp(true);
				dailyTaskItem.setGoneJiangImgExp(true);
			} else {
				dailyTaskItem.setGoneJiangTxtExp(false);
				dailyTaskItem.setGoneJiangImgExp(false);
			}
			if (dailyInfo.getMedal() == 1) {
				dailyTaskItem.setGoneJiangTxtXunzhang(false);
				dailyTaskItem.setGoneJiangImgXunzhang(false);
			} else {
				dailyTaskItem.setGoneJiangTxtXunzhang(true);
				dailyTaskItem.setGoneJiangImgXunzhang(true);
			}
			shownTaskIds.add(ID_DAILY);
			currentTable.addViewItem(dailyViewHolder);
		}
		// The main row uses the same complete-out-of-total progress text as the total row, and the
		// same status texts as the daily row.
		if (mainInfo != null) {
			currentTable.addSeparator(R.layout.default_blank_list_segmentation);
			mainTaskItem = new ALTaskListItem(this);
			com.alstudio.view.tableview.ViewItem mainViewHolder = new com.alstudio.view.tableview.ViewItem(mainTaskItem);
			mainTaskItem.setTitle("");
			mainTaskItem.setTitle(mainInfo.getTaskName());
			resultTxt = String.format(getString(R.string.string_task_num), mainInfo.getComplete(),
					mainInfo.getComplete() + mainInfo.getUnDone());
			mainTaskItem.setAlreadyTxt("");
			mainTaskItem.setAlreadyTxt(resultTxt);
			mainTaskItem.setTitleColor(Color.parseColor("#303030"));
			mainTaskItem.setAlreadyTxtColor(Color.parseColor("#787878"));
			mainTaskItem.setNoTxtColor(Color.parseColor("#65c607"));
			mainTaskItem.setJiangTxtGoldColor(Color.parseColor("#787878"));
			mainTaskItem.setJiangTxtSilverColor(Color.parseColor("#787878"));
			mainTaskItem.setJiangTxtMeiliColor(Color.parseColor("#787878"));
			mainTaskItem.setJiangTxtExpColor(Color.parseColor("#787878"));
			mainTaskItem.setJiangTxtXunzhangColor(Color.parseColor("#787878"));
			mainTaskItem.setJiangImgGold(R.drawable.duimian_task_iconjinbi);
			mainTaskItem.setJiangImgSilver(R.drawable.duimian_task_iconyinbi);
			mainTaskItem.setJiangImgMeili(R.drawable.detail_icon_charm);
			mainTaskItem.setJiangImgExp(R.drawable.detail_icon_experience);
			mainTaskItem.setJiangImgXunzhang(R.drawable.duimian_task_iconxunzhang);
			mainTaskItem.setJiangTxtGold("");
			mainTaskItem.setJiangTxtGold("" + mainInfo.getGold());
			mainTaskItem.setJiangTxtSilver("");
			mainTaskItem.setJiangTxtSilver("" + mainInfo.getJindou());
			mainTaskItem.setJiangTxtMeili("");
			mainTaskItem.setJiangTxtMeili("" + mainInfo.getGlamour());
			mainTaskItem.setJiangTxtExp("");
			mainTaskItem.setJiangTxtExp("" + mainInfo.getExp());
			mainTaskItem.setJiangTxtXunzhang("");
			mainTaskItem.setJiangTxtXunzhang(getString(R.string.TxtMedal));
			if (mainInfo.getStatus() == 1) {
				mainTaskItem.setItemCount(getString(R.string.string_task_can_receive));
			} else if (mainInfo.getStatus() == 2) {
				mainTaskItem.setItemCount(getString(R.string.string_task_doing));
			} else if (mainInfo.getStatus() == 3) {
				mainTaskItem.setItemCount(getString(R.string.string_task_calready_receive));
			}
			mainTaskItem.setDrawable(R.drawable.duimian_task_icon04);
			if (mainInfo.getGold() == 0) {
				mainTaskItem.setGoneJiangImgGold(true);
				mainTaskItem.setGoneJiangTxtGold(true);
			} else {
				mainTaskItem.setGoneJiangImgGold(false);
				mainTaskItem.setGoneJiangTxtGold(false);
			}
			if (mainInfo.getJindou() == 0) {
				mainTaskItem.setGoneJiangImgSilver(true);
				mainTaskItem.setGoneJiangTxtSilver(true);
			} else {
				mainTaskItem.setGoneJiangImgSilver(false);
				mainTaskItem.setGoneJiangTxtSilver(false);
			}
			if (mainInfo.getGlamour() == 0) {
				mainTaskItem.setGoneJiangImgMeili(true);
				mainTaskItem.setGoneJiangTxtMeili(true);
			} else {
				mainTaskItem.setGoneJiangImgMeili(false);
				mainTaskItem.setGoneJiangTxtMeili(false);
			}
			if (mainInfo.getExp() == 0) {
				mainTaskItem.setGoneJiangTxtExp(true);
				mainTaskItem.setGoneJiangImgExp(true);
			} else {
				mainTaskItem.setGoneJiangTxtExp(false);
				mainTaskItem.setGoneJiangImgExp(false);
			}
			if (mainInfo.getMedal() == 1) {
				mainTaskItem.setGoneJiangTxtXunzhang(false);
				mainTaskItem.setGoneJiangImgXunzhang(false);
			} else {
				mainTaskItem.setGoneJiangTxtXunzhang(true);
				mainTaskItem.setGoneJiangImgXunzhang(true);
			}
			shownTaskIds.add(ID_EXTRA);
			currentTable.addViewItem(mainViewHolder);
		}
		// The current table shows the rebuilt rows only after this commit.
		currentTable.commit();
	}

	/**
	 * Both callers assign currentTab just before calling, so the posted code still matches the tab
	 * that was chosen.
	 */
	private void sendTabMessage(int tabId)
	{
		// the message sent is always the stored tab, not the argument
		handler.sendEmptyMessage(currentTab);
	}

	/**
	 * Created in a field initializer, so it exists before onCreate runs. It receives the tab codes
	 * 1 and 2 as well as the four load result codes.
	 */
	private Handler handler = new NewTaskHandler(this);

	/**
	 * super.onClick runs first for every view, then the id switch handles back and the two title
	 * tabs.
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			// Back finishes the activity, and cleanup continues in onActivityFinished.
			case R.id.view_back:
				finish();
				break;
			// The two title views and onTabChanged share the same tab-switching path.
			case R.id.current_title:
				currentTab = tabCurrent;
				sendTabMessage(currentTab);
				break;
			case R.id.chengzhang_title:
				currentTab = tabGrowth;
				sendTabMessage(currentTab);
				break;
			default:
				break;
		}
	}

	/**
	 * Creates the loader with this activity as the callback receiver. onCreate runs this before
	 * any request is made.
	 */
	@Override
	protected void initLastIntentData()
	{
		super.initLastIntentData();

		taskMenuLoader = new TaskListLoader(this);
	}

	/**
	 * Sends three requests on the one loader, and their results come back through onGetTaskMenu
	 * and onGetTaskList. Nothing is requested when App.isSendDataEnable() is false, and the tables
	 * then keep their current rows.
	 */
	@Override
	protected void requestActivityData()
	{
		super.requestActivityData();
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			// The loading progress is shown before the requests go out.
			taskMenuLoader.request(VersionConfig.TASK_URL);
			taskMenuLoader.request(VersionConfig.MISSION_API + "/task/main");
			taskMenuLoader.request(VersionConfig.MISSION_API + "/task/daily_list");
		}
	}

	/**
	 * Stores all four menu infos only on status 200, then posts MSG_MENU_OK so the handler does
	 * the follow-up work instead of this callback.
	 */
	@Override
	public void onGetTaskMenu(TaskMenuInfo totalInfo, TaskMenuInfo dailyInfo, TaskMenuInfo growthInfo,
			TaskMenuInfo mainInfo, int statusCode) {
		// Any other status keeps the previously stored infos and posts MSG_MENU_FAILED. A failed
		// refresh therefore leaves the last good data in the fields.
		if (statusCode == 200) {
			this.totalInfo = totalInfo;
			this.dailyInfo = dailyInfo;
			this.growthInfo = growthInfo;
			this.mainInfo = mainInfo;
			handler.sendEmptyMessage(MSG_MENU_OK);
		} else {
			handler.sendEmptyMessage(MSG_MENU_FAILED);
		}
	}

	/**
	 * Replaces missionList only when a non-empty list arrives. A null or empty delivery keeps the
	 * previous missions and posts MSG_LIST_FAILED. The page and totalpage values are only passed
	 * on to super.
	 */
	@Override
	public void onGetTaskList(ArrayList<MissionInfo> pkgList, int page, int totalpage)
	{
		super.onGetTaskList(pkgList, page, totalpage);
		// Using clear then addAll keeps the same list instance that findUnlockedTitle and
		// fillMissionList read.
		if (pkgList != null && pkgList.size() > 0) {
			missionList.clear();
			missionList.addAll(pkgList);
			handler.sendEmptyMessage(MSG_LIST_OK);
		} else {
			handler.sendEmptyMessage(MSG_LIST_FAILED);
		}
	}

	/**
	 * Tears down in a set order: detach the loader, drop queued handler messages, then unregister
	 * from App.
	 */
	@Override
	public void onActivityFinished()
	{
		super.onActivityFinished();
		// Clearing the callback and the reference stops late loader results from reaching this
		// finished activity.
		if (taskMenuLoader != null) {
			taskMenuLoader.setCallback((TaskListCallback) null);
			taskMenuLoader = null;
		}

		// Removes every code this class posts: the four result codes and the two tab codes, 1 and
		// 2. A message already queued would otherwise still be delivered to the handler after
		// finish.
		handler.removeMessages(MSG_MENU_OK);
		handler.removeMessages(MSG_MENU_FAILED);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(MSG_LIST_OK);
		handler.removeMessages(MSG_LIST_FAILED);

		// This pairs with App.registerActivity in onCreate.
		App.unregisterActivity(this);
	}

	/**
	 * The base class handles every event first. Only SHOW_NEW_MESSAGE_HINT starts the hint
	 * animation on messageHint.
	 */
	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event)
	{
		super.handleShowNewMessageAnimation(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this, messageHint);
		}
	}

	/**
	 * Converts the RadioTitleBar's zero-based tab index into this class's tab codes: 0 becomes
	 * tabCurrent (1) and 1 becomes tabGrowth (2). Any other index is ignored and leaves currentTab
	 * unchanged.
	 */
	@Override
	public void onTabChanged(int tabId) {
		switch (tabId) {
			case 0:
				currentTab = tabCurrent;
				sendTabMessage(currentTab);
				break;
			case 1:
				currentTab = tabGrowth;
				sendTabMessage(currentTab);
				break;
		}
	}
}
