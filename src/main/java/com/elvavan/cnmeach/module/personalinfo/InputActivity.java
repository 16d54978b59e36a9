/*
 * Runs one text-entry screen that is reused for several edits, chosen by the "editType" intent
 * extra: nickname, occupation position, saved custom phrases, an apprentice request, a friend's
 * note name, organization name and signature, and the user's own signature for any other value.
 * onCreate sets the layout, then initViews reads the extras, configures the field for the chosen
 * type and attaches a text watcher; the receiver is registered only after that. Tapping done runs
 * submitInput, which validates the text, then writes it to App.myVcard or the database, or
 * broadcasts a request intent, and usually finishes. For apprentice requests the screen stays open
 * until a result broadcast reaches InputActivityApprenticeReceiver, which calls
 * handleApprenticeResult to show a toast, record a local message and finish.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.ALEditText2;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.searchuser.EditProfession;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Random;

import net.dalrira.DateRecords;
import net.dalrira.Job;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Organization;

public class InputActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Values expected in the "editType" extra; any other value, including the -1 default, falls
	 * through to signature editing in both initViews and submitInput.
	 */
	public static final int EDIT_NICK = 111;
	public static final int EDIT_OCCUPATION = 112;
	public static final int EDIT_CUSTOM_WORDS = 113;
	public static final int EDIT_TO_BE_APPRENTICE = 114;
	public static final int EDIT_NOTE_NAME = 115;
	public static final int EDIT_ORG_NAME = 116;
	public static final int EDIT_ORG_SIG = 117;
	/**
	 * Target user for the apprentice request; overwritten in loadIntentExtras, so it becomes null
	 * when the extra is absent.
	 */
	String jid = "";
	private String userNick = "", userHead = "";
	private Button doneButton;
	private TextView infoView;
	private TextView titleView;
	
	private ALEditText2 editText;
	private int editType = -1;
	private Job job;
	private String jobName = "";
	private String customWords = "";
	
	/**
	 * Snapshot of the field right after it is prefilled in initViews, before the text watcher is
	 * attached.
	 */
	private String originalText;
	private User user;
	private Organization organization;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.input_layout);
		hideTitleBar();
		initViews();
		// Must follow initViews, because editType is only read from the intent inside it; called
		// earlier it would still be -1 and no receiver would be registered.
		registerApprenticeReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		// Only the EDIT_TO_BE_APPRENTICE screen registers this receiver. The field is reset to
		// null once unregistered, so onDestroy and a second finish() skip it.
		unregisterApprenticeReceiver();
		
		super.finish();
	}

	@Override
	public void onDestroy() {
		unregisterApprenticeReceiver();
		super.onDestroy();
	}

	/**
	 * Clearing the field after unregistering makes repeat calls no-ops; any exception from
	 * unregisterReceiver is only printed, and the field is still cleared.
	 */
	private void unregisterApprenticeReceiver() {
		if(apprenticeReceiver != null){
			try {
				unregisterReceiver(apprenticeReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			apprenticeReceiver = null;
		}
	}
	
	private void loadIntentExtras(){
		// getStringExtra returns null for a missing key, so these assignments replace the ""
		// defaults with null when extras are absent.
		editType = getIntent().getIntExtra("editType", -1);
		jobName = getIntent().getStringExtra("jobName");
		job = (Job) getIntent().getSerializableExtra("job");
		customWords = getIntent().getStringExtra("customWords");

		jid = getIntent().getStringExtra("jid");
		userNick = getIntent().getStringExtra("userNick");
		userHead = getIntent().getStringExtra("userHead");
		user = (User) getIntent().getSerializableExtra("user");
		organization = (Organization) getIntent().getSerializableExtra("mOrganization");

	}

	private void initViews() {
		doneButton = (Button) findViewById(R.id.bt_done);
		doneButton.setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		
		setupView(findViewById(R.id.bt_back));
		
		infoView = (TextView) findViewById(R.id.info);
		titleView = (TextView) findViewById(R.id.title);
		
		editText = (ALEditText2) findViewById(R.id.et_input);
		
		// Extras must be loaded here, before the per-type branches below read editType, job,
		// customWords, user and organization.
		loadIntentExtras();
		
		if(editType == EDIT_NICK){
			infoView.setText(R.string.string_input_activity_info_nick);
			titleView.setText(R.string.string_input_activity_title_nick);
			editText.setMaxLines(1);
			InputFilter[] filters1={new InputFilter.LengthFilter(13)};
			editText.setFilters(filters1);
			editText.setText(App.myVcard.getNick());
			editText.setSelection(editText.getText().length());
		}else if(editType == EDIT_OCCUPATION){
			String jobNamePrefix = getString(R.string.what_job_you_choose);
			String infoTip = jobNamePrefix+jobName;
			infoView.setText(infoTip);
			titleView.setText(R.string.title_modify_profession);
			editText.setSingleLine();
			InputFilter[] filters1={new InputFilter.LengthFilter(13)};
			editText.setFilters(filters1);
			// Calls equals on the Job extra, so this branch needs it present; the stored position
			// is prefilled only when the chosen job is the user's current one, otherwise the hint
			// is shown.
			if(job.equals(App.myVcard.getJob())){
				if(!StringUtil.isBlank(App.myVcard.getPosition())){
					editText.setText(App.myVcard.getPosition());
				}else{
					editText.setHint(R.string.string_hint_job_info);
				}
			}else{
				editText.setHint(R.string.string_hint_job_info);
			}
		} else if(editType == EDIT_CUSTOM_WORDS){
			infoView.setText("");
			titleView.setText(R.string.string_input_activity_title_custom_words);
			editText.setHint(R.string.string_input_activity_custom_words_length);
			InputFilter[] filters={new InputFilter.LengthFilter(50)};
			editText.setFilters(filters);
			
			if(customWords!=null&&customWords.length()>0){
				editText.setText(customWords);
				editText.setSelection(editText.getText().length());
			}
		} else if(editType == EDIT_TO_BE_APPRENTICE){
			infoView.setText("");
			titleView.setText(R.string.string_to_be_apprentice_title);
			InputFilter[] filters={new InputFilter.LengthFilter(50)};
			editText.setFilters(filters);
			
			int hintTip = R.string.string_to_be_apprentice_hint1;
			// nextInt(400) yields 0–399, and %4 maps that to 0–3, one value per hint; for example
			// 217 % 4 = 1 selects hint2, and 3 reaches the default case.
			int rand = new Random(System.currentTimeMillis()).nextInt(400)%4;
			switch (rand) {
			case 0:
				hintTip = R.string.string_to_be_apprentice_hint1;
				break;
			case 1:
				hintTip = R.string.string_to_be_apprentice_hint2;
				break;
			case 2:
				hintTip = R.string.string_to_be_apprentice_hint3;
				break;
			default:
				hintTip = R.string.string_to_be_apprentice_hint4;
				break;
			}
			editText.setHint(hintTip);
		} else if(editType == EDIT_NOTE_NAME){
			infoView.setText(R.string.string_note_name_info);
			titleView.setText(R.string.string_note_name);
			editText.setMaxLines(1);
			InputFilter[] filters1={new InputFilter.LengthFilter(13)};
			editText.setFilters(filters1);
			if(user != null){
				editText.setText(user.getNoteName());
				editText.setSelection(editText.getText().length());
			}
		} else if(editType == EDIT_ORG_NAME){
			infoView.setText(R.string.string_organization_name_tip);
			titleView.setText(R.string.string_organization_create_name);
			editText.setMaxLines(1);
			editText.setHint(getString(R.string.string_organization_create_name_hint));
			InputFilter[] filters1={new InputFilter.LengthFilter(4)};
			editText.setFilters(filters1);
			// Both organization branches call methods on the "mOrganization" extra, so they need
			// it supplied.
			String orgName = organization.getName();
			if(!StringUtil.isEmpty(orgName)){
				editText.setText(orgName);
				editText.setSelection(editText.getText().length());
			}
			
		} else if(editType == EDIT_ORG_SIG){
			infoView.setText(R.string.string_organization_sig_tip);
			titleView.setText(R.string.string_organization_sig);
			editText.setMaxLines(30);
			// Shows six rows while allowing up to 30 lines, with a 200-character cap.
			editText.setLines(6);
			editText.setHint(getString(R.string.string_organization_sig_hint));
			InputFilter[] filters1={new InputFilter.LengthFilter(200)};
			editText.setFilters(filters1);
			String orgSig = organization.getSig();
			if(!StringUtil.isEmpty(orgSig)){
				editText.setText(orgSig);
				editText.setSelection(editText.getText().length());
			}
		} else {
			editText.setText(App.myVcard.getSignature());
			editText.setSelection(editText.getText().length());
		}
		// Read after setText so it reflects the prefilled text rather than an empty field.
		originalText = editText.getText().toString();
		
		// Attached last so the prefill above happens before the watcher is in place.
		editText.addTextChangedListener(new InputActivityTextWatcher(this));
	}
	
	private BroadcastReceiver apprenticeReceiver = null;
	private final String tag = "InputActivity";

	private void registerApprenticeReceiver() {
		// Only the apprentice screen waits for an asynchronous result; every other type submits
		// and finishes on its own.
		if (editType == EDIT_TO_BE_APPRENTICE) {
			apprenticeReceiver = new InputActivityApprenticeReceiver();
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT);
			registerReceiver(apprenticeReceiver, filter);
			
		}
	}

	
	private boolean hasInputText(){
		// Trimming means a field holding only spaces counts as empty.
		return editText.getText().toString().trim().length()>0;
	}
	private void submitInput(){
		if(editType == EDIT_NICK){
			// The analytics event is logged before validation, so empty or rejected attempts are
			// counted too.
			UmengUtils.logEvent(this, "EDIT_NICKNAME", new String[] { "动作" }, new String[] { "提交" });
			if(!hasInputText()){
				ToastManager.getInstance().show(getString(R.string.string_register_please_enter_nick));
			}else{
				// Checks run in order: reserved name, resource keyword list, App.forbiddentList,
				// then apostrophe; the first failure shows a toast and returns, leaving the screen
				// open. For example "ab'c" that passes the keyword lists is rejected at the
				// apostrophe check.
				String[] fs = getResources().getStringArray(R.array.keyword_filtering);
				String text = editText.getText().toString().trim();
				if(text.equals(getString(R.string.string_missing_leader))){// 该昵称不可使用
					String warning = getString(R.string.string_name_disable);
					ToastManager.getInstance().show(warning);
					return;
				}
				for (String f : fs) {
					if(text.contains(f)){
						String tip = getString(R.string.string_blocking_keyword_notice);
						String warning = String.format(tip, f);
						ToastManager.getInstance().show(warning);
						return;
					}
				}
				// If iterating App.forbiddentList throws, the exception is printed and validation
				// continues with the apostrophe check.
				try {
					for (String f : App.forbiddentList) {
						if(!TextUtils.isEmpty(f) && text.contains(f)){
							String tip = getString(R.string.string_blocking_keyword_notice);
							String warning = String.format(tip, f);
							ToastManager.getInstance().show(warning);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(text.indexOf("'")>-1){
					String warning = getString(R.string.string_nick_has_special_char_for_edit);
					ToastManager.getInstance().show(warning);
					return;
				}
				// Only the in-memory vCard is changed here before broadcasting; unlike the
				// occupation branch, saveMyVcard is not called.
				App.myVcard.setNick(editText.getText().toString().trim());
				Intent intent = new Intent(Events.ACTION_REQUEST_SET_MY_NICK);
				sendBroadcast(intent);
				finish();
				
			}
		}else if(editType == EDIT_OCCUPATION){
			UmengUtils.logEvent(this, "EDIT_JOB", new String[] { "动作" }, new String[] { "提交" });
			if(!hasInputText()){
				ToastManager.getInstance().show(getString(R.string.string_please_enter_occupation));
			}else{
				// The job is replaced only when the selected Job has a non-empty id; the position
				// text is saved in every case.
				if(this.job.getid()!=null&&!this.job.getid().equals("")){
					App.myVcard.setJob(this.job);
				}
				App.myVcard.setPosition(editText.getText().toString().trim());
				AccountManager.saveMyVcard(App.myVcard);
				Intent intent = new Intent(Events.ACTION_REQUEST_SET_MY_JOB);
				sendBroadcast(intent);
				finish();
			}
		}else if(editType == EDIT_CUSTOM_WORDS){
			if(!hasInputText()){
				ToastManager.getInstance().show(getString(R.string.string_please_enter_custom_words));
			}else{
				UmengUtils.logEvent(this, "ADD_COMMON_SENTENCE", new String[] { "动作" }, new String[] { "提交" });
				// Stored untrimmed, unlike the other types; the row is written only if the same
				// text does not already exist, with the current millisecond time as its id.
				String words = editText.getText().toString();
				if(!App.dbUtil.getApproachedTermsIsExist(words)){
					MyApproachedTerms myApproachedTerms = new MyApproachedTerms();
					myApproachedTerms.setId(System.currentTimeMillis());
					myApproachedTerms.setBody(words);
					App.dbUtil.saveApproachedTerms(myApproachedTerms);
				}
				finish();
			}
		}else if(editType == EDIT_TO_BE_APPRENTICE){
			// When sending is disabled nothing happens and the screen stays open; on success it is
			// closed from handleApprenticeResult, not here.
			if(App.isSendDataEnable()){
				showLoadingProgress();
				String comment = editText.getText().toString();
				// The emptiness test is untrimmed, so a spaces-only entry is sent as typed, while
				// a truly empty field sends the randomly chosen hint as the comment.
				if(TextUtils.isEmpty(comment)){
					comment = editText.getHint().toString();
				}
				
				Intent intent = new Intent(Events.ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG);
				intent.putExtra("operate", "request");
				intent.putExtra("jid", jid);
				intent.putExtra("comment", comment);

				sendBroadcast(intent);
			}
		}else if(editType == EDIT_NOTE_NAME){
			if(!hasInputText()){
				ToastManager.getInstance().show(getString(R.string.string_please_enter_note_name));
			}else{
				if(user != null){
					// The note name is set on the extra's User object before the send check, and
					// finish runs whether or not the request was broadcast.
					user.setNoteName(editText.getText().toString().trim());
					if(App.isSendDataEnable()){
						showLoadingProgress();
						Intent intent = new Intent(Events.ACTION_REQUEST_SET_NOTE_NAME);
						intent.putExtra("user", user);
						sendBroadcast(intent);
						
						// Also updates the static FriendInfo.user, so that object carries the new
						// note name without waiting for a reply.
						if(FriendInfo.user != null){
							FriendInfo.user.setNoteName(user.getNoteName());
						}
					}
				}
				finish();
			}
		}else if(editType == EDIT_ORG_NAME){
			editText.getText().toString();
			
			if(App.isSendDataEnable()){
				showLoadingProgress();
			}
		}else if(editType != EDIT_ORG_SIG){
			UmengUtils.logEvent(this, "EDIT_SIGNATURE", new String[] { "动作" }, new String[] { "提交" });
			App.myVcard.setSignature(editText.getText().toString().trim());
			Intent intent = new Intent(Events.ACTION_REQUEST_SET_MY_SIGNATURE);
			sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_done:
				submitInput();
				// The EditProfession instance is finished after submitInput returns, including
				// when validation failed and this screen stayed open.
				if(editType == EDIT_OCCUPATION){
					if(EditProfession.instance!=null){
						EditProfession.instance.finish();
					}
				}
				break;
				
			case R.id.bt_back:
				finish();
			break;
		}
	}

	void handleApprenticeResult(Intent intent){
		String operate = intent.getStringExtra("operate");
		// Only "request" results are handled; a missing "success" extra counts as failure.
		if("request".equals(operate)){
			boolean success = intent.getBooleanExtra("success", false);
			if(success){
				String info = getString(R.string.string_to_be_apprentice_send_request_success);
				ToastManager.getInstance().show(info);
				
				sendApprenticeRequestMessage(jid);
				
				finish();
			}else{
				// Each listed code shows its own message; any other code, or a missing one, shows
				// nothing, and the screen stays open either way on failure.
				String errorCode = intent.getStringExtra("errorCode");
				
				if("812".equals(errorCode)){
					String info = getString(R.string.string_to_be_apprentice_request_failed_master_full);
					ToastManager.getInstance().show(info);
				}else if("813".equals(errorCode)){
					String info = getString(R.string.string_to_be_apprentice_request_failed_exist_master);
					ToastManager.getInstance().show(info);
				}else if("820".equals(errorCode)){
					String info = getString(R.string.string_to_be_apprentice_request_failed_you_are_master);
					ToastManager.getInstance().show(info);
				} else if("817".equals(errorCode)) {
					String info = getString(R.string.string_no_allow_master);
					ToastManager.getInstance().show(info);
				}
			}
		}
	}
	
	/**
	 * 在本地记录一条“已发送拜师请求”的消息
	 * @param jid
	 */
	private void sendApprenticeRequestMessage(String jid){
		// With an existing dating record, its nick is used for both ends and the task list is
		// reordered; otherwise the nick and avatar come from the intent extras and the message
		// also goes to ChatManager.
		if(App.getDatingRecordFromTaskList(jid) != null){
			DateRecords dr = App.getDatingRecordFromTaskList(jid);
			Message msg = new Message();
			msg.setType(55);
			msg.setBody("你已发送拜师请求");
			msg.setBaishirequest_state("-1");
			if(jid != null){
				msg.setJid(jid);
				msg.setTo(jid);
				msg.setToNick(dr.getNick());
			}
			msg.setFrom(App.myVcard.getJid());
			msg.setFromNick(dr.getNick());
			msg.setDate(new Date(System.currentTimeMillis()));
			msg.setDisplayed(true);
			// The record is reordered once here and again after its last-message time is updated
			// below.
			App.reorderDatingTaskByLastMsg(App.getDatingRecordFromTaskList(jid), msg);
			App.dbUtil.saveDateRecordMessage(msg);
			dr.setLastMsgTime(msg.getTime().getTime());
			App.reorderDatingTaskByLastMsg(dr, msg);	
		}else{
			String nick = userNick;
			Message msg = new Message();
			msg.setType(55);
			msg.setBody("你已发送拜师请求");
			msg.setBaishirequest_state("-1");
			if(jid != null){
				msg.setJid(jid);
				msg.setTo(jid);
				msg.setToNick(nick);
			}
			msg.setFrom(App.myVcard.getJid());
			msg.setFromNick(nick);
			msg.setDate(new Date(System.currentTimeMillis()));
			msg.setDisplayed(true);
			msg.setFromAvatar(userHead);
			App.dbUtil.saveDateRecordMessage(msg);
			
			ChatManager.getInstance().addMessage(msg, 0);
			
			// After the message is added, the conversation is marked as having no unread messages,
			// and it is reordered only if a dating record now exists for this jid.
			App.setDatingTaskUnreadMsg(jid, false);
			DateRecords dr = App.getDatingRecordFromTaskList(jid);
			if(dr != null){
				dr.setLastMsgTime(msg.getTime().getTime());
				App.reorderDatingTaskByLastMsg(dr, msg);
			}
		}

		// Posted on both paths so listeners on the default bus refresh the dating task list.
		EventBus.getDefault().post(new EventType.RefreshDatingTaskEvent());
	}
	
	// 接收拜师请求的处理结果
	public class InputActivityApprenticeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Checks the action again so only the result action registered in
			// registerApprenticeReceiver reaches handleApprenticeResult.
			if (Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT.equals(action)) {
				handleApprenticeResult(intent);
			}
		}
	}
}
