/*
 * Shows an on/off switch for a silent period and, when it is switched on, a dialog with two hour
 * wheels for choosing its start and end. Each toggle stores the new state in App.sysSettings and
 * persists it through AccountManager right away. The hours the dialog opens with are placed in
 * startTimeValue and endTimeValue, and this activity is passed to the wheel and confirm listeners.
 * The text under the switch shows "start-end" from the settings only while the period is on.
 * Leaving with the back view logs an analytics event with the current state.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.WheelView;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.Calendar;

public class SettingSilentPeriod extends TitleBarActivity {

	private ImageView quietSwitch;
	String[] hours;
	/**
	 * These static times are shared by all instances and are the picker's fallback when the
	 * settings hold no start or end time.
	 */
	static String savedStartTime;
	static String savedEndTime;
	String startTimeValue;
	String endTimeValue;
	/**
	 * Set before super.onClick runs, so the id of the clicked view is available while that call is
	 * in progress.
	 */
	private int currentViewId;
	private Calendar calendar;

	private boolean silentPeriodOn;

	private final String activityName = "SettingSilentPeriod";

	TextView muteText;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		App.registerActivity(SettingSilentPeriod.this, activityName);
		setTitleBarActivityContentView(R.layout.setting_silent_period);
		calendar = Calendar.getInstance();
		View view = findViewById(R.id.view_back);
		view.setOnClickListener(this);
		muteText = (TextView) findViewById(R.id.tv_mute);
		leftUseImageButton(false);
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setCenterTextViewMessage(R.string.string_system_setting_silent_period);
		setupView(view);

		quietSwitch = (ImageView) findViewById(R.id.view_quiet_switch);
		quietSwitch.setOnClickListener(this);

		// A local copy of the stored state; the switch flips this copy, then writes it back to the
		// settings.
		silentPeriodOn = App.sysSettings.isSilentPeriodOn();
		updateSwitchState();
		updateTimeText();
	}

	private void updateTimeText() {
		// While the period is off, the text is cleared even when start and end times are stored.
		String timeText = App.sysSettings.getStartTime() + "-" + App.sysSettings.getEndTime();
		if(App.sysSettings.isSilentPeriodOn())
		muteText.setText(timeText);
		else
		muteText.setText("");
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.view_back));
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		currentViewId = v.getId();

		super.onClick(v);
		switch (currentViewId) {
		case R.id.view_back:
			// The event records the action "提交" with the state "开" or "关", taken from the local
			// switch state.
			if (silentPeriodOn) {
				UmengUtils.logEvent(this, "SET_SILENT_TIME", new String[] {"动作", "状态" }, new String[] {"提交", "开" });
			}else {
				UmengUtils.logEvent(this, "SET_SILENT_TIME", new String[] {"动作", "状态" }, new String[] {"提交", "关" });
			}
			finish();
			break;
		case R.id.view_quiet_switch:
			silentPeriodOn = !silentPeriodOn;
			updateSwitchState();
			// The on state is saved before the picker appears, so it does not wait for the
			// dialog's confirm; turning the switch off never opens the picker.
			App.sysSettings.setSilentPeriodState(silentPeriodOn);
			AccountManager.saveSystemSettings(App.sysSettings);
			if (silentPeriodOn) {
				showTimePicker();
			}

			break;
		}

	}

	private void updateSwitchState() {
		if (silentPeriodOn) {
			quietSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			quietSwitch.setImageResource(R.drawable.setting_icon_checkbox);
			// Only the off path touches the time text; turning on leaves it as is.
			muteText.setText("");
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	private void showTimePicker() {
		hours = getResources().getStringArray(R.array.hours);
		View view = App.layoutinflater.inflate(R.layout.systemsilentperiodtimeview, null);
		final WheelView startHourText = (WheelView) view.findViewById(R.id.sys_start_time);
		startHourText.setTextSize(35);
		final WheelView endHourText = (WheelView) view.findViewById(R.id.sys_end_time);
		endHourText.setTextSize(35);
		startHourText.setAdapter(new BrithdayArrayWheelAdapter<String>(hours));
		endHourText.setAdapter(new BrithdayArrayWheelAdapter<String>(hours));

		String oldStartTime = App.sysSettings.getStartTime();
		String oldEndTime = App.sysSettings.getEndTime();
		// Every branch below overwrites these. Stored settings win, then the static saved times;
		// otherwise start is the middle entry and end is the last. For example, 24 entries give
		// start index 12 and end index 23.
		int selectedStartWheelIndex = hours.length / 2;
		int selectedEndWheelIndex = hours.length / 2;
		if (oldStartTime != null && oldEndTime != null && !"".equals(oldStartTime) && !"".equals(oldEndTime)) {// 如果之前设置过静音时间段，显示在选择器里。
			// The stored times must match entries of R.array.hours for these indices to select the
			// right wheel items.
			selectedStartWheelIndex = ArrayUtil.indexOf(hours, oldStartTime);
			selectedEndWheelIndex = ArrayUtil.indexOf(hours, oldEndTime);
		} else if (savedStartTime != null && savedEndTime != null && !"".equals(savedStartTime)
				&& !"".equals(savedEndTime)) {// 否则使用暂存的时间段，显示在选择器里。
			selectedStartWheelIndex = ArrayUtil.indexOf(hours, savedStartTime);
			selectedEndWheelIndex = ArrayUtil.indexOf(hours, savedEndTime);
		} else {
			selectedStartWheelIndex = hours.length / 2;
			selectedEndWheelIndex = hours.length - 1;
		}
		startHourText.setCurrentItem(selectedStartWheelIndex);
		endHourText.setCurrentItem(selectedEndWheelIndex);

		// Seeding the values from the initial selection means confirming without moving a wheel
		// uses the hours shown.
		startTimeValue = hours[selectedStartWheelIndex];
		endTimeValue = hours[selectedEndWheelIndex];

		startHourText.addChangingListener(new SilentPeriodStartWheelListener(this));
		endHourText.addChangingListener(new SilentPeriodEndWheelListener(this));

		final AlertDialogUtil util = new AlertDialogUtil(this, true, false, "", "", view);
		util.setPostiveButtonName(getString(R.string.dialog_accp));
		// The confirm listener receives both this activity and the dialog helper.
		util.setPostiveButtonListener(new SilentPeriodConfirmListener(this, util));
		util.showDialog();
	}

}
