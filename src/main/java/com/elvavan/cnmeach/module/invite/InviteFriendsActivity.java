/*
 * Invite screen that shows the user's invite link in a display-only field above a six-row menu of
 * share targets. Some rows send an invite message, some share a screenshot, one opens
 * InviteUserActivity and one opens the contact picker. On setup it sends three task-list requests,
 * registers a receiver for share-text results and broadcasts a share-text request. SMS and WeiXin
 * invites need an invite code and key. When they are missing, shareInvite records a pending share
 * and broadcasts a code request, and handleGetInviteCode replays that share once the code arrives.
 * Screenshot shares go through startShare, which uses the requesting flag to drop repeat taps and
 * then posts a ShareScreenshotTask.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alstudio.view.tableview.ALBasicListItem;
import com.alstudio.view.tableview.ALTableView;
import com.alstudio.view.tableview.ViewItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.ImeiUtil;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiXinShare;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListCallback;
import net.http.get.parser.base.TaskListLoader;
import net.dalrira.MissionInfo;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.ALXmppEvent;

public class InviteFriendsActivity extends TitleBarActivity implements OnClickListener,ALTableView.ClickListener,TaskListCallback{
	
	Handler handler = new InviteFriendsHandler(this);
	private TaskListLoader taskRequester;
	/**
	 * Listens for NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT once registerBroadcaset runs, and is
	 * removed again in unRegisterBroadcaset.
	 */
	private BroadcastReceiver shareTextReceiver = new ShareTextReceiver(this);
	private String shareTitle;
	/**
	 * Package-private, so classes in this package can reach it. shareByType passes it as the image
	 * path only for shareSinaType.
	 */
	String shareImagePath;
	/**
	 * Package-private because CopyInviteLinkListener reads its text.
	 */
	EditText linkEdit;
	/**
	 * Fallback share text that shareByType uses when missionInfo.share is empty.
	 */
	private String defaultShareContent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// taskRequester must exist before setupView runs, because setupView calls requestTaskData,
		// which uses it.
		taskRequester = new TaskListLoader(this);
		this.setupView(null);
		enableSlidFinish(true);
	}
	
	protected void onStart(){
		super.onStart();
	}
	
	/**
	 * Order matters here. The content view must be set before initViews looks up its child views.
	 * The share-text receiver is registered before the share-text request is broadcast, so a quick
	 * reply is not missed.
	 */
	protected void setupView(View rootView) {
		super.setupView(rootView);
		App.registerActivity(this, getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.invite_friend_layout);
		setCenterTextViewMessage(R.string.string_user_center_yaoqing);
		leftUseImageButton(false);
		hideRightButton(true);

		// The left title button is handled by the default branch of onClick, which finishes the
		// activity.
		setLeftButtonClickListener(this);

		initViews();
		requestTaskData();
		registerBroadcaset();
		requestShareText(false);
	}
	
	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		this.registerReceiver(shareTextReceiver, filter);
	}

	/**
	 * Sends three requests on the same loader, and their results come back through the
	 * TaskListCallback methods such as onGetTaskMenu. When sending is disabled, nothing is
	 * requested.
	 */
	private void requestTaskData() {
		if (App.isSendDataEnable()) {
			// get task.url
			taskRequester.request(VersionConfig.TASK_URL);
			
			taskRequester.request(VersionConfig.MISSION_API + "/task/main");
			
			taskRequester.request(VersionConfig.MISSION_API + "/task/daily_list");
		}
	}
	
	private ALTableView tableView;
	private void initViews() {
		tableView = (ALTableView) this.findViewById(R.id.aLTableView1);
		findViewById(R.id.tv_rule).setOnClickListener(this);
		
		linkEdit = (EditText) findViewById(R.id.et_link);
		// A null inviteUrl is shown as empty text, so setText always gets a non-null value.
		linkEdit.setText(App.myVcard.inviteUrl == null ? "" : App.myVcard.inviteUrl+"");
		// Hides any soft keyboard tied to the link field. Together with TYPE_NULL below, this
		// keeps the field display-only.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(linkEdit.getWindowToken(), 0);
		// 设置文本框为只读模式
		linkEdit.setInputType(InputType.TYPE_NULL);
		linkEdit.setFilters(new InputFilter[]{new InviteLinkInputFilter(this)});//限制输入内容
		linkEdit.setOnLongClickListener(new CopyInviteLinkListener(this));//复制分享
		
		
		initMenu();
	}

	/**
	 * 复制数据到剪切板
	 * @param text
	 * @param context
	 */
	public static void copyToClipboard(String text, Context context) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(text.trim());
	}
	
	

	private ALBasicListItem wxFriendItem,wxMomentsItem,weiboItem,qqItem,contactsItem,weiboFriendItem;
	/**
	 * Maps each row position to its menu type. It is filled in the same order the rows are added,
	 * so menuTypes.get(position) in onMenuItemClick picks the matching action. The rows and this
	 * list must stay in step.
	 */
	private ArrayList<Integer> menuTypes = new ArrayList<Integer>();
	/**
	 * Row kinds stored in menuTypes. They are constant variables, which lets onMenuItemClick use
	 * them as switch case labels.
	 */
	private final int wxFriendType = 1;
	private final int wxMomentsType = 2;
	private final int weiboType = 3;
	private final int weiboFriendType = 4;
	private final int qqType = 5;
	private final int contactsType = 6;
	
	/**
	 * Share targets passed to startShare, which later lead to shareByType. shareByType maps each
	 * target to one entry of the default share menu list.
	 */
	private final int shareFriendType = 11;
	private final int shareMomentsType = 12;
	private final int shareSinaType= 13;
	
	/**
	 * Clears both the table and menuTypes first, so a repeated call does not duplicate rows. Each
	 * block builds one row and appends its type, and commit runs once after all six rows are
	 * added.
	 */
	private void initMenu() {
		tableView.removeAllViewItems();
		menuTypes.clear();
		tableView.setClickListener(this);
		wxFriendItem = new ALBasicListItem(this);
		wxFriendItem.title.setTextColor(getResources().getColor(R.color.user_center_nick_color));
		wxFriendItem.image.setBackgroundResource(R.drawable.oneself_icon_wx);
		wxFriendItem.title.setText(R.string.string_weixin_haoyou);
		ViewItem cell0 = new ViewItem(wxFriendItem);
		tableView.addViewItem(cell0);
		menuTypes.add(wxFriendType);

		wxMomentsItem = new ALBasicListItem(this);
		wxMomentsItem.title.setTextColor(getResources().getColor(R.color.user_center_nick_color));
		wxMomentsItem.image.setBackgroundResource(R.drawable.oneself_icon_pyq);
		wxMomentsItem.title.setText(R.string.string_weixin_pengyouquan);
		ViewItem cell1 = new ViewItem(wxMomentsItem);
		tableView.addViewItem(cell1);
		menuTypes.add(wxMomentsType);
		
		weiboItem= new ALBasicListItem(this);
		weiboItem.title.setTextColor(getResources().getColor(R.color.user_center_nick_color));
		weiboItem.image.setBackgroundResource(R.drawable.oneself_icon_wb);
		weiboItem.title.setText(R.string.string_weibo_share_sina);
		ViewItem cell2 = new ViewItem(weiboItem);
		tableView.addViewItem(cell2);
		menuTypes.add(weiboType);
		
		weiboFriendItem = new ALBasicListItem(this);
		weiboFriendItem.title.setTextColor(getResources().getColor(R.color.user_center_nick_color));
		weiboFriendItem.image.setBackgroundResource(R.drawable.oneself_icon_hy);
		weiboFriendItem.title.setText(R.string.string_weibo_friend);
		ViewItem cell4 = new ViewItem(weiboFriendItem);
		tableView.addViewItem(cell4);
		menuTypes.add(weiboFriendType);
		
		qqItem= new ALBasicListItem(this);
		qqItem.title.setTextColor(getResources().getColor(R.color.user_center_nick_color));
		qqItem.image.setBackgroundResource(R.drawable.oneself_icon_qq);
		qqItem.title.setText(R.string.string_weibo_share_tencent);
		ViewItem cell3 = new ViewItem(qqItem);
		tableView.addViewItem(cell3);
		menuTypes.add(qqType);
		
		contactsItem= new ALBasicListItem(this);
		contactsItem.title.setTextColor(getResources().getColor(R.color.user_center_nick_color));
		contactsItem.image.setBackgroundResource(R.drawable.oneself_icon_txl);
		contactsItem.title.setText(R.string.string_contacts_friend);
		ViewItem cell5 = new ViewItem(contactsItem);
		tableView.addViewItem(cell5);
		menuTypes.add(contactsType);
		
		tableView.commit();
	}

	@Override
	public void onMenuItemClick(int position) {
		// Example: tapping the fifth row gives position 4. menuTypes.get(4) is qqType, so
		// shareType becomes shareMomentsType and startShare runs.
		switch (menuTypes.get(position)) {
		case wxFriendType:
			shareInvite(null, true);
			break;
		case wxMomentsType:
			shareType = shareSinaType;
			startShare(shareType);
			break;
		case weiboType:
			shareType = shareFriendType;
			startShare(shareType);
			break;
		case weiboFriendType:
			InviteUserActivity.initeUser(this, InviteUserActivity.INVITE_WEIBO_CONTACTS);
			break;

		case qqType:
			shareType = shareMomentsType;
			startShare(shareType);
			break;
		case contactsType:
			this.selectPhoneContacts();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Both the code and the key must be non-empty. shareInvite clears them after each send.
	 */
	private boolean hasInviteCode(){
		return !TextUtils.isEmpty(inviteCode)&&!TextUtils.isEmpty(inviteKey);
	}
	/**
	 * The share target last chosen in onMenuItemClick.
	 */
	private int shareType;
	
	/**
	 * Builds the share content from missionInfo.share, or from defaultShareContent when that is
	 * empty. It then picks the channel from getDefaultShareMenuItem's list and hands everything to
	 * shareDirect. It also sets App.isNewInvateTask before sharing.
	 */
	final void shareByType(int type) {
		App.isNewInvateTask = true;
		String shareText = "";
		int shareWay = 0;
		ArrayList<WeiboShareUtil.WeiboShareMenuItem> shareList = WeiboShareUtil
				.getDefaultShareMenuItem(this);
		ShareContentParam param = new ShareContentParam();
		param.mShareType = 11;
		if(!TextUtils.isEmpty(missionInfo.share)){
			param.shareContent = missionInfo.share;
		}else{
			param.shareContent = defaultShareContent;
		}
		String path = "";
		// Indices 0, 1 and 3 require the default menu list to hold at least four entries, or get
		// throws IndexOutOfBoundsException. An unknown type leaves shareWay at 0 and the path
		// empty.
		switch (type) {
		case shareFriendType:
			shareWay = shareList.get(0).shareTo;
			break;
		case shareMomentsType:
			shareWay = shareList.get(1).shareTo;
			break;
		case shareSinaType:
			path = shareImagePath;
			shareWay = shareList.get(3).shareTo;
			break;
		default:
			break;
		}
		
		shareDirect(shareWay, param, false, false, shareTitle, path);
	
	}
	
	

	/**
	 * Filled by handleGetInviteCode and reset to empty after each send in shareInvite.
	 */
	private String inviteCode = "";
	private String inviteKey = "";
	
	private String phoneContacts;// 选择联系人的号码
	
	
	/**
	 * A pick with no number is ignored. Otherwise the number is kept in phoneContacts, so a share
	 * deferred until the code arrives can reuse it.
	 */
	@Override
	protected void onGetPhoneContactsResult(String name, String number) {
		if(!TextUtils.isEmpty(number)){
			phoneContacts = number;
			shareInvite(phoneContacts, false);
		}
	}
	
	/**
	 * Stores the code and key from the reply, then replays any share that shareInvite deferred.
	 * pendingShare is cleared first, because shareInvite sets it again if this reply still lacks a
	 * code or key.
	 */
	@Override
	public void handleGetInviteCode(ALXmppEvent event) {
		super.handleGetInviteCode(event);
		dismissLoadingProgress();
		inviteCode = event.getStrData1();
		inviteKey = event.getStrData2();
		
		if(pendingShare){
			pendingShare = false;
			// Reuses phoneContacts for the SMS path. On the WeiXin path the phone argument is not
			// used.
			shareInvite(phoneContacts, pendingWeiboShare);
		}
	}
	
	
	/**
	 * Set by shareInvite when it must wait for an invite code. pendingWeiboShare records whether
	 * the deferred share was the WeiXin path (true) or the SMS path (false).
	 */
	private boolean pendingShare = false;
	private boolean pendingWeiboShare = false;
	

	/**
	 * Only the rule link opens another screen. Any other clicked view, including the left title
	 * button, finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.tv_rule:
			i = new Intent(this, InviteFriendsRuleActivity.class);
			break;
		default:
			finish();
			break;
		}
		if (i != null) {
			startMyActivity(i);
		}
	}
	
	/**
	 * Broadcasts a request for share text, with isTaskTxt telling which text is wanted.
	 * shareTextReceiver is registered for the matching result action.
	 */
	private void requestShareText(boolean isTaskText) {
		Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		intent.putExtra("isTaskTxt", isTaskText);
		sendBroadcast(intent);
	}
	
	
	/**
	 * Without a code and key, it records which path was wanted, shows a toast and asks for a code,
	 * and handleGetInviteCode calls back here later. With them, App.inviteText takes priority over
	 * the formatted default message. The message goes by SMS to phone when share is false, or
	 * through WeiXin when it is true. Example: a first contact pick finds no code, so it sets
	 * pendingShare with pendingWeiboShare false, and the SMS is sent only after the code reply.
	 */
	private void shareInvite(String phone,boolean share){
		if (!hasInviteCode()) {
			pendingShare = true;
			if(share)
				pendingWeiboShare = true;
			else
				pendingWeiboShare = false;
			ToastManager.getInstance().showInfoToast(getString(R.string.string_requesting_invite_code));
			requestInviteCode();
		}else{
			String messageText = "";
			if(TextUtils.isEmpty(App.inviteText))
				messageText = String.format(this.getString(R.string.string_invite_message),inviteCode,inviteKey);
			else
				messageText = App.inviteText;
			if(!share){
				ImeiUtil.sendSms(this, phone, messageText);
			}
			else{
				WeiXinShare.shareViaWeiXin(this, shareTitle, messageText);
			}
			// Clearing the pair makes the next invite ask for a new code.
			inviteCode = "";
			inviteKey = "";
		}
	}
	
	
	/**
	 * When sending is disabled, no request goes out and pendingShare stays set.
	 */
	private void requestInviteCode() {
		if(App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_INVITE_CODE));
		}
	}
	
	
	private final int shareType1 = 1;
	private final int shareType2 = 2;
	
	/**
	 * The requesting flag drops taps while a share is under way. The progress dialog is made
	 * non-cancelable before it is shown.
	 */
	private void startShare(int type) {
		if (!requesting) {
			requesting = true;
			setLoadingProgressCancelAble(false);
			showLoadingProgress();
			postShareScreenshot(type);
		}
	}
	
	/**
	 * Set by startShare. It is package-private, so classes in this package can read or reset it.
	 */
	boolean requesting = false;
	
	/**
	 * A Handler created on the UI thread posts the task to that thread's queue, so the screenshot
	 * runs after the current click callback returns.
	 */
	private void postShareScreenshot(int type) {
		new Handler().post(new ShareScreenshotTask(this,type));
		
	}

	/**
	 * Only a reply with request ID 200 updates missionInfo. It copies the invite task's name into
	 * both the title and the description, and stores its id as a string.
	 */
	@Override
	public void onGetTaskMenu(TaskMenuInfo noviceT, TaskMenuInfo dailyT,
			TaskMenuInfo hallT, final TaskMenuInfo invite, final int requestID) {
		if (requestID == 200) {
			missionInfo.setTitle(invite.getTaskName());
			missionInfo.setDesc(invite.getTaskName());
			missionInfo.setTask_id(invite.getTaskId()+"");
		}
	}
	
	/**
	 * Created when the field is declared, so onGetTaskMenu and shareByType never see it as null.
	 */
	private MissionInfo missionInfo = new MissionInfo();
	
	@Override
	public void finish() {
		super.finish();
		unRegisterBroadcaset();
	};
	@Override
	protected void unRegisterBroadcaset() {
		super.unRegisterBroadcaset();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Catching it lets this method run more than once.
		try {
			this.unregisterReceiver(shareTextReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 微博或微信分享成功的回调方法
	 */
	@Override
	public void handleWeiboShareSuccess() {
		super.handleWeiboShareSuccess();
		LogcatUtil.debug("Weibo--回调到了没，擦！");
		// Shows the generic share_success toast after the base class has handled the callback.
		ToastManager.getInstance().showSuccessToast(getString(R.string.share_success));
	}
}
