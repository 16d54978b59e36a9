/*
 * Shows the user's current job and a list of jobs to choose from. onCreate stores the instance in
 * a static field, builds the views and list, registers jobListReceiver, and only then broadcasts a
 * job-list request, so the reply cannot arrive before the receiver is listening. List taps go to
 * EditProfessionItemClickListener and the reply goes to EditProfessionReceiver, both built with
 * this activity. finish clears the static instance and unregisters the receiver.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.Job;

public class EditProfession extends TitleBarActivity{
	/**
	 * Set before super.onCreate and cleared in finish, so it is null once the screen has finished.
	 */
	public static EditProfession instance;
	public static int SELECT_PROFESSION_REQUEST_CODE = 11;
	
	private TextView myProfessionView;
	ListView professionListView;
	private String activityName = "EditProfession";
	ArrayList<Job> professions = new ArrayList<Job>();
	EditProfessionAdapter adapter = null;
	private Job currentJob = new Job();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityName);
		setupView(null);

		registerJobReceiver();
		requestJobList();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setCenterTextViewMessage(getResources().getString(R.string.string_input_activity_title_occupation));
		setTitleBarActivityContentView(R.layout.edit_profession);
		hideRightButton(true);
		leftUseImageButton(false);
		setupList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setupList() {
		myProfessionView = (TextView)findViewById(R.id.my_profession);
		professionListView = (ListView)findViewById(R.id.profession_listview);
		adapter = new EditProfessionAdapter(professions,this);
		professionListView.setAdapter(adapter);
		professionListView.setCacheColorHint(Color.TRANSPARENT);
		// itemClickListener is a field initializer, and initializers run at construction, before
		// onCreate, so it is already set here even though it is declared further down.
		professionListView.setOnItemClickListener(itemClickListener);

		// With no job on the vcard the label keeps its layout text; a job with an empty name shows
		// the no-job text.
		if(App.myVcard.getJob()!=null){
			if(!StringUtil.isEmpty(App.myVcard.getJob().getname()))
				myProfessionView.setText(getString(R.string.string_now_job) + App.myVcard.getJob().getname());
			else
				myProfessionView.setText(getString(R.string.string_now_job) + getString(R.string.no_job_now));
		}
	}
	
	private void requestJobList() {
		// With sending disabled, neither the spinner nor the request happens and the list stays
		// empty.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_JOB_LIST));
		}
	}
	
	private void registerJobReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_USER_JOB_LIST);
		registerReceiver(jobListReceiver, filter);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new EditProfessionItemClickListener(this);
	
	private View.OnClickListener clickListener = new EditProfessionClickListener(this);
	
	private BroadcastReceiver jobListReceiver = new EditProfessionReceiver(this);
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void finish() {
		// The receiver is unregistered both here and in onDestroy; the second call throws
		// IllegalArgumentException, which unregisterJobListReceiver catches and prints.
		unregisterJobListReceiver();
		instance = null;
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		unregisterJobListReceiver();
		super.onDestroy();
	}

	private void unregisterJobListReceiver() {
		try {
			unregisterReceiver(jobListReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
