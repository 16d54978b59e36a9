/*
 * Edits one text field of the user's organization, chosen by the "editType" extra: its name, its
 * signature or a notice to publish. initViews sets the title, hint and length limit, and for the
 * name and the signature it prefills the text from TalreraService.instance.myOrganization. Tapping
 * done calls submit, which broadcasts either an edit request or a notice-publish request. Edit
 * results arrive in handleEditOrg, and notice results arrive in the broadcast receiver registered
 * in onCreate. ProcessTask keeps a loading indicator up until a result comes or about 30 seconds
 * pass. finish() unregisters the receiver.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.dalrira.OrganizationEditReq;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class OrganizationInputActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Three consecutive codes compared against the "editType" extra. The default of -1 matches
	 * none of them, which leaves the layout unconfigured.
	 */
	public static final int EDIT_ORG_NAME = 0x74;
	public static final int EDIT_ORG_SIG = EDIT_ORG_NAME + 1;
	public static final int EDIT_ORG_NOTICE = EDIT_ORG_NAME + 2;
	private BroadcastReceiver receiver;
	private int editType = -1;
	EditText input;
	Button doneButton;
	private ImageButton backButton;
	private TextView infoText;
	private TextView titleText;
	private OrganizationEditReq editRequest;
	/**
	 * Key under which this activity registers itself with App.
	 */
	private final String activityTag = "Input" + "Activity";
	private String savedText = null;
	ProcessTask processTask;
	/**
	 * Shows a short toast with the text stored under the "var" key in the message's data.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String text = msg.getData().getString("var");
			Toast.makeText(OrganizationInputActivity.this, text, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityTag);
		setContentRes(R.layout.input_layout);
		initViews();
		registerReceivers();
	}

	/**
	 * Polls once a second on a background thread until done is false. That happens through
	 * finish() or after the timeout, and the indicator shown in onPreExecute is then dismissed.
	 */
	class ProcessTask extends AsyncTask<String, String, String> {
		/**
		 * volatile because finish() writes it from the UI thread while doInBackground reads it on
		 * the worker thread.
		 */
		public volatile boolean done = true;
		private final int timeoutSeconds = 30;
		private int elapsedSeconds = 0;

		private ProcessTask() {
		}

		// 等待编辑结果，超时后结束
		@Override
		protected String doInBackground(String... params) {
			while (done) {
				// elapsedSeconds grows by one after each sleep, so the loop leaves at the first
				// check where it reaches 31, about 31 seconds after the start.
				if (elapsedSeconds > timeoutSeconds) {
					done = false;
					break;
				}
				try {
					Thread.sleep(1000);
					elapsedSeconds++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgress();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the current task may hide the indicator. An older task that ends late must not
			// dismiss the one a newer submit is showing.
			if (processTask == this) {
				dismissLoadingProgress();
			}
		}

		public void finish() {
			dismissLoadingProgress();
			// Setting the counter past the limit and clearing done both end the loop at its next
			// check, within about a second.
			elapsedSeconds = 31;
			done = false;
		}
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.bt_back));
		super.onResume();

	}

	/**
	 * finish can run more than once, for example from the receiver and then the back button. A
	 * second unregister throws, which is why the exception is caught.
	 */
	@Override
	public void finish() {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.finish();
	}

	private void readEditType() {
		Intent data = getIntent();
		editType = data.getIntExtra("editType", -1);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		setupView(findViewById(R.id.bt_back));
		doneButton = (Button) findViewById(R.id.bt_done);
		doneButton.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.info);
		titleText = (TextView) findViewById(R.id.title);
		readEditType();
		input = (EditText) findViewById(R.id.et_input);
		String text = "";
		// A name is limited to one line of 4 characters. When a current name exists it is
		// prefilled with the cursor at the end.
		if (editType == EDIT_ORG_NAME) {
			infoText.setText(R.string.string_organization_name_tip);
			titleText.setText(R.string.string_organization_create_name);
			input.setMaxLines(1);
			input.setHint(getString(R.string.string_organization_create_name_hint));
			InputFilter[] filters = { new InputFilter.LengthFilter(4) };
			input.setFilters(filters);
			text = TalreraService.instance.myOrganization.getName();
			if (!StringUtil.isEmpty(text)) {
				savedText = text;
				input.setText(savedText);
				input.setSelection(input.getText().length());
			}
			input.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		} else if (editType == EDIT_ORG_SIG) {
			infoText.setText(R.string.string_organization_sig_tip);
			titleText.setText(R.string.string_organization_sig);
			input.setMaxLines(30);
			input.setLines(6);
			input.setHint(getString(R.string.string_organization_sig_hint));
			InputFilter[] filters = { new InputFilter.LengthFilter(200) };
			input.setFilters(filters);
			text = TalreraService.instance.myOrganization.getSig();
			if (!StringUtil.isEmpty(text)) {
				savedText = text;
				input.setText(savedText);
				input.setSelection(input.getText().length());
			}
		}else if (editType == EDIT_ORG_NOTICE) {
			
			//通知
			infoText.setText(R.string.string_send_notice_notifycation);
			infoText.setTextColor(Color.parseColor("#747474"));
			titleText.setText(R.string.string_send_notice_title);
			backButton.setImageResource(R.drawable.setting_navi_bar_button);
			input.setMaxLines(30);
			input.setLines(6);
			input.setHint(getString(R.string.string_organization_sig_hint));
			input.setTextSize(15);
			InputFilter[] filters = { new InputFilter.LengthFilter(200) };
			input.setFilters(filters);
		}
	}

	private void registerReceivers() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Being kicked out or a dissolved organization closes the screen. A notice result
				// dismisses the indicator and always closes the screen. On success it shows a
				// success toast. On failure it shows a toast only for the codes "901" and "902";
				// other codes close silently.
				String action = intent.getAction();
				if (Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER
						.equals(action)
						|| Events.NOTIFY_UI_ORGANIZATION_DISSOLVE
								.equals(action)) {
					finish();
				} else if (Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE.equals(action)) {
					dismissLoadingProgress();
					// The "data" extra is assumed to be present, because event is used without a
					// null check.
					final ALXmppEvent event = intent.getParcelableExtra("data");
					if (!event.isSuccess()) {
						finish();
						String resultStr = event.getStringResultData();
						if (resultStr != null) {
							if (resultStr.equals("901")) {
								ToastManager.getInstance().showToast(
										getString(R.string.string_send_notice_explain_one));
							} else if (resultStr.equals("902")) {
								ToastManager.getInstance().showToast(
										getString(R.string.string_send_notice_explain_two));
							}
						}
					} else {
						finish();
						ToastManager.getInstance().showToast(
								getString(R.string.string_send_notice_send_success));
					}
				} 
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
		filter.addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
		filter.addAction(Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE);
		registerReceiver(receiver, filter);
	}

	/**
	 * Only the field that matches editType is set on the request. A notice is sent as the raw text
	 * under "body" and does not use the request. Nothing is sent, and no indicator is shown, when
	 * App.isSendDataEnable() is false.
	 */
	private void submit() {
		editRequest = new OrganizationEditReq();
		String editData = input.getText().toString();
		String sig = null;
		String name = null;
		if (editType == EDIT_ORG_NAME) {
			name = editData;
		} else if (editType == EDIT_ORG_SIG) {
			sig = editData;
		}

		if (name != null) {
			editRequest.setName(name);
		}

		if (sig != null) {
			editRequest.setSig(sig);
		}

		if (App.isSendDataEnable()) {
			showLoadingProgress();
			
			if (editType == EDIT_ORG_NOTICE) {
				//发送通知
				Intent in = new Intent(Events.ACTION_REQUEST_PUBLISH_ORGANIZATION_NOTICE);
				showLoadingProgress();
				in.putExtra("body", editData);
				sendBroadcast(in);
				hideKeyboard();
				
			}else{
				
				Intent in = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
				in.putExtra("mmOrganizationEditReq", editRequest);
				this.sendBroadcast(in);

				hideKeyboard();
				// Any earlier wait is ended before a new one starts, so only one task counts
				// toward the timeout. Its late onPostExecute is ignored by the processTask == this
				// check.
				if (processTask != null) {
					processTask.finish();
				}
				processTask = new ProcessTask();
				// The argument is not read by doInBackground.
				processTask.execute("");
				
			}

		}
	}

	private void hideKeyboard() {
		App.imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_done:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * A null code means the edit succeeded. The cached organization is then updated so the next
	 * open prefills the new value, and the screen closes. "801" and "802" show specific toasts and
	 * keep the screen open for another try. Any other code only dismisses the indicator.
	 */
	@Override
	public void handleEditOrg(ALXmppEvent data) {
		super.handleEditOrg(data);
		dismissLoadingProgress();
		if (processTask != null) {
			processTask.finish();
		}
		String code = data.getStrData1();
		if (code == null) {
			String editData = input.getText().toString();
			if (editType == EDIT_ORG_NAME) {
				TalreraService.instance.myOrganization.setName(editData);
			} else if (editType == EDIT_ORG_SIG) {
				TalreraService.instance.myOrganization.setSig(editData);
			}
			savedText = editData;
			ToastManager.getInstance().showToast(
					getString(R.string.string_change_pwd_change_success));

			finish();
		} else if (code.equals("801")) {
			ToastManager.getInstance().showToast(
					getString(R.string.string_organization_create_fail_801));
		} else if (code.equals("802")) {
			ToastManager.getInstance().showToast(
					getString(R.string.string_organization_edit_fail_802));
		}
	}
}
