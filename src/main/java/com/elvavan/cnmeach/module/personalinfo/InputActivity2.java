/*
 * Single-text-field editing screen whose kind of edit is chosen by the integer "editType" extra:
 * nick, occupation position, saved custom phrase, apprentice request message, note name,
 * organization name or sig, and the user's signature for any other value. initViews reads the
 * intent extras, then sets the hint, length limit and prefilled text for the chosen kind.
 * submitInput runs from the done button: it validates the text and, depending on the kind, updates
 * App.myVcard, the database or a passed object and sends a broadcast. In apprentice mode the
 * screen stays open until a result broadcast reaches handleApprenticeResult, through a receiver
 * that finish unregisters.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.searchuser.EditProfession;

import java.util.Random;

import net.dalrira.Job;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Organization;

public class InputActivity2 extends TitleBarActivity implements OnClickListener {
	/**
	 * Values of the "editType" extra; any other value, including the default -1, selects signature
	 * editing in both switches.
	 */
	public static final int EDIT_NICK = 111; // 修改昵称
	public static final int EDIT_OCCUPATION = 112; // 修改职业
	public static final int EDIT_CUSTOM_WORDS = 113;
	public static final int EDIT_TO_BE_APPRENTICE = 114;
	public static final int EDIT_NOTE_NAME =115;
	public static final int EDIT_ORG_NAME =116;
	public static final int EDIT_ORG_SIG =117;
	/**
	 * Snapshot of the field's text taken at the end of initViews, after any prefill.
	 */
	private String initialText;
	private EditText inputField;
	TextView limitText;
	private Button doneButton;
	/**
	 * Stays -1 until readIntentExtras runs; -1 falls to the signature branch.
	 */
	private int editType = -1;
	private String jobName = "";
	private String customWords = "";
	private Job job;
	/**
	 * Passed along as the target in the apprentice request broadcast.
	 */
	private String jid = "";
	private TextView titleText;
	private TextView infoText;

	/**
	 * Non-null only in apprentice mode; finish unregisters it.
	 */
	private BroadcastReceiver receiver = null;
	private User user;

	private Organization organization;

	private final String tag = "InputActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.input_layout_2);
		hideTitleBar();
		// initViews must run first: it reads editType, which registerApprenticeReceiver checks.
		initViews();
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
		// An exception from unregistering, such as for a receiver that is no longer registered, is
		// only logged so the screen still finishes.
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.finish();
	}

	private void readIntentExtras() {
		// A missing extra leaves the String and object fields null, replacing the "" defaults;
		// editType falls back to -1.
		editType = this.getIntent().getIntExtra("editType", -1);
		jobName = this.getIntent().getStringExtra("jobName");
		job = (Job) getIntent().getSerializableExtra("job");
		customWords = this.getIntent().getStringExtra("customWords");

		jid = this.getIntent().getStringExtra("jid");
		user = (User) getIntent().getSerializableExtra("user");
		organization = (Organization) getIntent().getSerializableExtra("mOrganization");

	}

	private void initViews() {
		doneButton = (Button) findViewById(R.id.bt_done);
		doneButton.setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		setupView(findViewById(R.id.bt_back));
		infoText = (TextView) findViewById(R.id.info);
		titleText = (TextView) findViewById(R.id.title);
		inputField = (EditText) findViewById(R.id.et_input);
		limitText = (TextView) findViewById(R.id.tv_limit);
		// Attached before the switch fills the field, so the watcher also sees the prefilled text.
		inputField.addTextChangedListener(new InputActivity2TextWatcher(
				InputActivity2.this));
		// Extras must be read before the switch, which branches on editType.
		readIntentExtras();
		switch (editType) {
		case EDIT_NICK:
			infoText.setText(R.string.string_input_activity_info_nick);
			titleText.setText(R.string.string_input_activity_title_nick);
			inputField.setMaxLines(1);

			// Caps the nick at 13 characters; the filter also cuts longer text passed to setText.
			InputFilter[] filters = {new LengthFilter(13)};
			inputField.setFilters(filters);

			inputField.setText(App.myVcard.getNick());
			//将内容末尾放到可见之内
			inputField.setSelection(inputField.getText().length());
			break;

		case EDIT_OCCUPATION:
			String info = getString(R.string.what_job_you_choose) + jobName;
			infoText.setText(info);
			titleText.setText(R.string.title_modify_profession);
			inputField.setSingleLine();
			filters = new InputFilter[]{new LengthFilter(13)};
			inputField.setFilters(filters);
			// The stored position is prefilled only when the chosen job equals the one on the
			// vcard; a different job starts empty with a hint. The "job" extra must be present,
			// since equals is called on it.
			if (job.equals(App.myVcard.getJob()) && !StringUtil.isBlank(App.myVcard.getPosition())) {
				inputField.setText(App.myVcard.getPosition());
			} else {
				inputField.setHint(R.string.string_hint_job_info);
			}
			break;

		case EDIT_CUSTOM_WORDS:
			infoText.setText("");
			titleText.setText(R.string.string_input_activity_title_custom_words);
			inputField.setHint(R.string.string_input_activity_custom_words_length);
			filters = new InputFilter[]{new LengthFilter(50)};
			inputField.setFilters(filters);
			// A null or empty customWords leaves the field empty with its hint.
			if (customWords != null && customWords.length() > 0) {
				inputField.setText(customWords);
				inputField.setSelection(inputField.getText().length());
			}
			break;

		case EDIT_TO_BE_APPRENTICE:
			infoText.setText("");
			titleText.setText(R.string.string_to_be_apprentice_title);
			// nextInt(400) gives 0..399 and % 4 maps each 100 values to one of four hints; e.g.
			// 257 % 4 = 1 picks hint2, and 3 falls to the default hint4.
			Random random = new Random(System.currentTimeMillis());
			int m = random.nextInt(400) % 4;
			int hintRes;
			switch (m){
				case 0:
					hintRes = R.string.string_to_be_apprentice_hint1;
					break;
				case 1:
					hintRes = R.string.string_to_be_apprentice_hint2;
					break;
				case 2:
					hintRes = R.string.string_to_be_apprentice_hint3;
					break;
				default:
					hintRes = R.string.string_to_be_apprentice_hint4;
			}

			inputField.setHint(hintRes);
			filters = new InputFilter[]{new LengthFilter(50)};
			inputField.setFilters(filters);
			break;
		case EDIT_NOTE_NAME:
			infoText.setText(R.string.string_note_name_info);
			titleText.setText(R.string.string_note_name);
			inputField.setMaxLines(1);
			filters = new InputFilter[]{new LengthFilter(13)};
			inputField.setFilters(filters);
			// Without a "user" extra the field starts empty.
			if (user != null){
				inputField.setText(user.getNoteName());
				inputField.setSelection(inputField.getText().length());
			}
			break;
			case EDIT_ORG_NAME:
				infoText.setText(R.string.string_organization_name_tip);
				titleText.setText(R.string.string_organization_create_name);
				inputField.setMaxLines(1);
				inputField.setHint(getString(R.string.string_organization_create_name_hint));
				// Organization names are capped at 4 characters.
				filters = new InputFilter[]{new LengthFilter(4)};
				inputField.setFilters(filters);

				// Both organization modes need the "mOrganization" extra; an empty name or sig
				// just leaves the hint showing.
				String orgName = organization.getName();
				if (!StringUtil.isEmpty(orgName)){
					inputField.setText(orgName);
					inputField.setSelection(inputField.getText().length());
				}
				break;
			case EDIT_ORG_SIG:
				infoText.setText(R.string.string_organization_sig_tip);
				titleText.setText(R.string.string_organization_sig);
				// Shows 6 lines at first, grows up to 30, with the text capped at 200 characters.
				inputField.setMaxLines(30);
				inputField.setLines(6);
				inputField.setHint(getString(R.string.string_organization_sig_hint));
				filters = new InputFilter[]{new LengthFilter(200)};
				inputField.setFilters(filters);
				String sig = organization.getSig();
				if (!StringUtil.isEmpty(sig)){
					inputField.setText(sig);
					inputField.setSelection(inputField.getText().length());
				}
				break;
		// Any unlisted editType, including -1 from a missing extra, edits the signature.
		default:
			// signature
			inputField.setText(App.myVcard.getSignature());
			//将内容末尾放到可见之内
			inputField.setSelection(inputField.getText().length());
			break;
		}
		initialText = inputField.getText().toString();
	}

	private void registerApprenticeReceiver() {
		// Only the apprentice flow waits for a result broadcast.
		if (editType == EDIT_TO_BE_APPRENTICE) {
			receiver = new InputActivity2ApprenticeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT);
			registerReceiver(receiver, filter);
		}
	}

	private boolean hasInputText() {
		// Whitespace-only input counts as empty; e.g. "   " returns false.
		return (inputField.getText().toString().trim().length() > 0);
	}

	/**
	 * A failed check shows a toast and returns with the screen open; most successful branches call
	 * finish, while the apprentice branch waits for the result broadcast instead.
	 */
	private void submitInput() {
		switch (editType) {
		case EDIT_NICK:

			UmengUtils.onEvent(this, "EDIT_NICKNAME", new String[]{"动作"},
					new String[]{"提交"});

			// Checks stop at the first failure, in order: empty, the reserved name string, each
			// keyword_filtering entry, each App.forbiddentList entry, then an apostrophe. Matching
			// is by substring, so "ab" is rejected if any keyword is "a".
			if (!hasInputText()) {
				ToastManager.getInstance().showToast(getString(R.string.string_register_please_enter_nick));
				return;
			}

			String keywordArray[] = this.getResources().getStringArray(R.array.keyword_filtering);
			String inputString = inputField.getText().toString().trim();
			if(inputString.equals(this.getString(R.string.string_missing_leader))){
				String msg = getString(R.string.string_name_disable);
				ToastManager.getInstance().showToast(msg);
				return;
			}
			for (String keyword : keywordArray) {
				if (inputString.contains(keyword)) {
					String msg = String.format(getString(R.string.string_blocking_keyword_notice), keyword);
					ToastManager.getInstance().showToast(msg);
					return;
				}
			}

			// Empty entries are skipped because every string contains "". A failure while walking
			// the list is only logged; the remaining entries are skipped and the apostrophe test
			// still runs.
			try {
				for (String forbiddenKeyword : App.forbiddentList) {
					if (!TextUtils.isEmpty(forbiddenKeyword) && inputString.contains(forbiddenKeyword)) {
						String msg = String.format(getString(R.string.string_blocking_keyword_notice), forbiddenKeyword);
						ToastManager.getInstance().showToast(msg);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(inputString.indexOf("\'")>-1){
				String msg = getString(R.string.string_nick_has_special_char_for_edit);
				ToastManager.getInstance().showToast(msg);
				return;
			}

			// The vcard is updated locally before the broadcast request goes out.
			App.myVcard.setNick(inputField.getText().toString().trim());
			Intent it = new Intent(Events.ACTION_REQUEST_SET_MY_NICK);
			sendBroadcast(it);

			this.finish();

			break;

		case EDIT_OCCUPATION:

			UmengUtils.onEvent(this, "EDIT_JOB", new String[]{"动作"},
					new String[]{"提交"});

			if (!hasInputText()) {
				ToastManager.getInstance().showToast(getString(R.string.string_please_enter_occupation));

				return;
			}

			// The vcard's job is replaced only when the chosen job has a non-empty id; the
			// position is saved either way and the vcard is persisted through AccountManager.
			if(job.getid()!=null && !job.getid().equals(""))
			{
				App.myVcard.setJob(job);
			}
			App.myVcard.setPosition(inputField.getText().toString().trim());
			AccountManager.saveMyVcard(App.myVcard);
			it = new Intent(Events.ACTION_REQUEST_SET_MY_JOB);
			sendBroadcast(it);
			finish();

			break;

		case EDIT_CUSTOM_WORDS:
			if (!hasInputText()) {
				ToastManager.getInstance().showToast(getString(R.string.string_please_enter_custom_words));
				return;
			} else {
				UmengUtils.onEvent(this, "ADD_COMMON_SENTENCE", new String[]{"动作"},
						new String[]{"提交"});

				// The body is stored untrimmed, while hasInputText checks the trimmed text. An
				// identical body already in the database is not stored again; a new entry's id is
				// the current time in milliseconds.
				String body = inputField.getText().toString();
				boolean isMsgContain = App.dbUtil
						.getApproachedTermsIsExist(body);
				if (!isMsgContain) {
					MyApproachedTerms myApproachedTerms = new MyApproachedTerms();
					myApproachedTerms.setId(System.currentTimeMillis());
					myApproachedTerms.setBody(body);
					App.dbUtil.saveApproachedTerms(myApproachedTerms);
				}
				finish();
			}
			break;

		case EDIT_TO_BE_APPRENTICE:
			// With sending disabled nothing happens and the screen stays open. Only an empty field
			// falls back to the random hint as the comment; spaces are sent as typed.
			if (App.isSendDataEnable()) {
				showLoadingProgress();

				String comment = inputField.getText().toString();
				if (TextUtils.isEmpty(comment)) {
					comment = inputField.getHint().toString();
				}
				// Not finished here; handleApprenticeResult closes the screen on success.
				Intent intent = new Intent(Events.ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG);
				intent.putExtra("operate", "request");
				intent.putExtra("jid", jid);
				intent.putExtra("comment", comment);
				sendBroadcast(intent);
			}
			break;
			case EDIT_NOTE_NAME:
				if (!hasInputText()){
					ToastManager.getInstance().showToast(getString(R.string.string_please_enter_note_name));
					return;
				}
				// The note name is set on a non-null user; the broadcast and the FriendInfo.user
				// mirror happen only when sending is enabled, and the screen finishes in every
				// case.
				if (user != null){
					user.setNoteName(inputField.getText().toString().trim());
					if (App.isSendDataEnable()){
						showLoadingProgress();
						Intent intent = new Intent(Events.ACTION_REQUEST_SET_NOTE_NAME);
						intent.putExtra("user", user);
						sendBroadcast(intent);

						if (FriendInfo.user != null){
							FriendInfo.user.setNoteName(user.getNoteName());
						}
					}
				}
				finish();
				break;

			case EDIT_ORG_NAME:
				inputField.getText().toString();
				if (App.isSendDataEnable()){
					showLoadingProgress();
				}
				break;

			case EDIT_ORG_SIG:
				break;

		default:
			// signature
			UmengUtils.onEvent(this, "EDIT_SIGNATURE", new String[]{"动作"},
					new String[]{"提交"});

			// Trimmed but not checked for emptiness, so an empty signature is accepted.
			App.myVcard.setSignature(inputField.getText().toString().trim());
			Intent i = new Intent(Events.ACTION_REQUEST_SET_MY_SIGNATURE);
			sendBroadcast(i);
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_done:
			submitInput();

			// In occupation mode the EditProfession screen held in its static instance is also
			// closed.
			if (editType == EDIT_OCCUPATION && EditProfession.instance != null) {

				if (EditProfession.instance != null) {
					EditProfession.instance.finish();
				}
			}
			break;
		case R.id.bt_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Only results whose "operate" extra is "request" are handled. Success shows a toast and
	 * finishes; on failure the errorCode string picks one of four messages, and any other or
	 * missing code shows nothing and leaves the screen open.
	 */
	final void handleApprenticeResult(Intent intent) {
		if ("request".equals(intent.getStringExtra("operate"))) {
			if (intent.getBooleanExtra("success", false)) {
				ToastManager.getInstance().showToast(getString(R.string.string_to_be_apprentice_send_request_success));
				this.finish();
			} else {
				String errorCode = intent.getStringExtra("errorCode");
				if ("812".equals(errorCode)) {
					ToastManager.getInstance().showToast(getString(R.string.string_to_be_apprentice_request_failed_master_full));
				} else if ("813".equals(errorCode)) {
					ToastManager.getInstance().showToast(getString(R.string.string_to_be_apprentice_request_failed_exist_master));
				} else if ("820".equals(errorCode)) {
					ToastManager.getInstance().showToast(getString(R.string.string_to_be_apprentice_request_failed_you_are_master));
				} else if ("817".equals(errorCode)) {
					ToastManager.getInstance().showToast(getString(R.string.string_no_allow_master));
				}
			}
		}
	}
}
