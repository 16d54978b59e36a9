/*
 * Lets the user choose an hour and a minute on two wheels for a date passed in by the caller, then
 * returns the choice as the activity result. Confirming builds a timestamp from the date, hour and
 * minute and rejects, with a toast, any time less than 30 minutes ahead. An accepted time is
 * returned as "select_time" under result code 3. The back view just finishes without setting a
 * result, and both finish paths clear the time adapter when one exists and unregister the
 * activity.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.WeddingCer;

public class SelectWeddingTimeActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private TimeAdapter timeAdapter;
	WeddingCer weddingCer;
	ArrayList<Integer> ids;
	boolean expired;
	TextView selectTimeText;
	private WheelView  hourWheel,minuteWheel;
	ArrayList<Integer> hours,minutes;
	int selectedHour,selectedMinute;
	private AutoBgButton okButton;
	private String date;
	private boolean isToday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "SelectWeddingTimeActivity");
		setContentRes(R.layout.activity_select_wedding_time);
		initViews();
		setListeners();
	}

	private void initViews(){
		// All inputs come from the launching intent; date is the day to which the chosen hour and
		// minute are appended.
		weddingCer = (WeddingCer) getIntent().getSerializableExtra("cer");
		ids = (ArrayList<Integer>) getIntent().getSerializableExtra("ids");
		expired = getIntent().getBooleanExtra("expired", false);
		isToday = getIntent().getBooleanExtra("is_today", false);
		date = getIntent().getStringExtra("date");
		showText(R.id.title, getString(R.string.string_choose_wedding_time));
		listView = (ListView) findViewById(R.id.listview);
		okButton = (AutoBgButton) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		hourWheel = (WheelView) findViewById(R.id.wv_hour);
		minuteWheel = (WheelView) findViewById(R.id.wv_second);
		selectTimeText = (TextView) findViewById(R.id.tv_select_time);

		hours = new ArrayList<>();
		minutes = new ArrayList<>();

		// The wheels list every hour from 0 to 23 and every minute from 0 to 59, so each wheel
		// index equals its value.
		for(int hour=0;hour<24;hour++){
			hours.add(hour);
		}
		for(int minute=0;minute<60;minute++){
			minutes.add(minute);
		}
		// Both start at 0 to match the wheels' initial item, so confirming without scrolling tests
		// midnight of the given date.
		selectedHour = 0;
		selectedMinute = 0 ;
		selectTimeText.setText(getString(R.string.weeding_select_time, selectedHour, selectedMinute));
		hourWheel.setAdapter(new ArrayWheelAdapter<Integer>(hours, 24));
		minuteWheel.setAdapter(new ArrayWheelAdapter<Integer>(minutes, 60));
		hourWheel.setCurrentItem(0);
		minuteWheel.setCurrentItem(0);
		// Non-cyclic wheels stop at 0 and at the last value instead of wrapping around.
		hourWheel.setCyclic(false);
		minuteWheel.setCyclic(false);


		hourWheel.setOnItemSelectedListener(new HourSelectListener(this));
		minuteWheel.setOnItemSelectedListener(new MinuteSelectListener(this));

	}

	private void setListeners(){
		setViewOnclickListener(R.id.view_back, this);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * Returns the chosen id under "id" with result code 3, the same code used for a chosen time,
	 * then closes.
	 */
	final void finishWithId(int id){
		Intent intent = new  Intent();
		intent.putExtra("id", id);
		setResult(3,intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.view_back:{
				finish();
				break;
			}
			case R.id.btn_ok:{
				confirmSelection();
				break;
			}
		}
	}

	private void confirmSelection() {

		// Hour and minute are joined without zero padding, so 9:05 on the given date becomes the
		// date followed by "-9-5".
		long selectMills = TimeUtils.toMillis(date+"-"+selectedHour+"-"+selectedMinute);
		long currentTime = System.currentTimeMillis();
		// Integer division truncates: a time 29 minutes 50 seconds ahead gives 1790000 ms, then
		// 1790 s, then 29 minutes, which is rejected; any past time gives a negative count.
		long minutes = (selectMills - currentTime)/1000/60;
		// the wedding must start at least 30 minutes from now
		if(minutes < 30){
			ToastManager.getInstance().show(getString(R.string.weeding_select_pass_time_2));
			return;
		}
		Intent intent = new  Intent();
		// Also unpadded, so an hour of 9 and a minute of 5 are returned as "9:5".
		intent.putExtra("select_time", selectedHour+":"+selectedMinute);
		setResult(3,intent);
		finish();
	}

	@Override
	public void finish() {
		// Cleanup runs before super.finish, so every exit through finish releases the adapter and
		// removes the activity from the app registry.
		if(timeAdapter != null){
			timeAdapter.clear();
		}
		App.unregisterActivity(this);
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		// The same cleanup for the finish variant without a transition, so neither exit path skips
		// it.
		if(timeAdapter != null){
			timeAdapter.clear();
		}
		App.unregisterActivity(this);
		super.myNoTranstionFinish();
	}

}
