/*
 * Lists people to invite. The "type" extra, which initeUser puts in the launch intent, chooses
 * phone-book contacts or Weibo friends. Contacts arrive in onLoadFinish and friends in
 * onGetFriends, and both refill the shared users list, then post message 0 to handler. Every
 * onStart broadcasts a request for an invite code and key. inviteUserAt invites the user at a row
 * by SMS, a Weibo mention or a WeiXin share. When the code or key is missing, it remembers the
 * row, and handleGetInviteCode replays it when the code arrives.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.AndroidActivityUtil;
import com.elvavan.cnmeach.common.util.android.ImeiUtil;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.common.view.InviteUserItem;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;

public class InviteUserActivity extends TitleBarActivity implements AndroidActivityUtil.ContactsLoadListener,IWeiboShare.WeiboShareListener {
	/**
	 * Values for the "type" extra. Any other value loads nothing and keeps the phone-book title.
	 */
	public static final int INVITE_PHONE_BOOK_CONTACTS = 1;
	public static final int INVITE_WEIBO_CONTACTS = 2;
	public static final int INVITE_WEIXIN_CONTACTS = 3;
	
	private final String tag = "InviteUserActivity";

	private ArrayList<User> users = new ArrayList<User>();
	private ListView listView;
	
	/**
	 * Package-private, so classes in this package can reach it.
	 */
	InviteUserAdapter adapter;

	/**
	 * Created and registered in onCreate. onNewIntent passes returned Weibo responses to this
	 * activity's WeiboShareListener callbacks.
	 */
	public IWeiboShareAPI mWeiboShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		App.registerActivity(this, tag);
		// initLastIntentData must run before setupView and loadActivityData, because the title and
		// the loader both switch on inviteType.
		this.initLastIntentData();
		this.setupView(null);
		this.loadActivityData();
		registerBroadcaset();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	/**
	 * Asks for a new invite code every time the screen starts, so a code can arrive before a row
	 * is tapped.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		requestActivityData();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		App.getApplication(this).getBitmapCache().release(false,tag);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		unRegisterBroadcaset();
		App.getApplication(this).getBitmapCache().release(true,tag);
	}
	
	/**
	 * Unregisters the receivers both here and in onDestroy. The try/catch in unRegisterBroadcaset
	 * absorbs the failure of the second call.
	 */
	@Override
	public void finish() {
		super.finish();
		unRegisterBroadcaset();
		cancelTimeoutEvent();
	};
	
	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		unRegisterBroadcaset();
		cancelTimeoutEvent();
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		// A missing extra defaults to the phone book.
		inviteType = getIntent().getIntExtra("type", INVITE_PHONE_BOOK_CONTACTS);
	}

	protected void setupView(View rootView) {
		super.setupView(rootView);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		leftUseImageButton(false);
		this.setTitleBarActivityContentView(R.layout.invite_user_layout);
		initContent();
		initTitle();
	}

	/**
	 * 请求邀请码和口令
	 */
	protected void requestActivityData() {
		super.requestActivityData();
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_INVITE_CODE));
		}
	}

	private void initContent() {
		initListView();
	}

	@Override
	protected void setViewClickListener() {
		super.setViewClickListener();
	}

	@Override
	protected void showProgressBar(ProgressBar pbar) {
		super.showProgressBar(pbar);
	}

	/**
	 * Shows the loading dialog, then starts the loader for inviteType. The WeiXin type and unknown
	 * types start no load.
	 */
	protected void loadActivityData() {
		super.loadActivityData();
		showLoadingProgress();
		switch (inviteType) {
		case INVITE_PHONE_BOOK_CONTACTS:
			AndroidActivityUtil.getInstance().loadPhoneContacts(this, this);
			break;
		case INVITE_WEIBO_CONTACTS:
			getSinaWeiboFriends(this, this);
			break;
		case INVITE_WEIXIN_CONTACTS:
			break;

		default:
			break;
		}
	}

	/**
	 * Listens for NOTIFY_UI_LOGIN_PROCCESS_DONE. Its handling lives in InviteUserReceiver.
	 */
	private BroadcastReceiver loginReceiver = new InviteUserReceiver(this);

	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter loginFilter = new IntentFilter(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE);
		registerReceiver(loginReceiver, loginFilter);
	}

	@Override
	protected void unRegisterBroadcaset() {
		super.unRegisterBroadcaset();
		try {
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitle() {
		// Starts from the phone-book title, so an unknown type still gets a title.
		String title = getString(R.string.string_invite_phone_book_contacts);
		
		switch (inviteType) {
		case INVITE_PHONE_BOOK_CONTACTS:
			title = getString(R.string.string_invite_phone_book_contacts);
			break;
		case INVITE_WEIBO_CONTACTS:
			title = getString(R.string.string_invite_weibo_contacts);;
			break;
		case INVITE_WEIXIN_CONTACTS:
			title = getString(R.string.string_invite_weixin_contacts);
			break;

		default:
			break;
		}
		
		this.setCenterTextViewMessage(title);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The adapter wraps the same users list that onLoadFinish and onGetFriends refill. They
		// change it in place rather than replacing it, so the adapter keeps seeing current rows.
		adapter = new InviteUserAdapter(this, users); 
		listView.setAdapter(adapter);
	}


	/**
	 * Without a code and key, it saves the row, asks for a code and returns, and
	 * handleGetInviteCode calls back with the saved row. With them, position -1 is ignored, and
	 * inviteType chooses SMS, Weibo or WeiXin for the user at that row. Example: tapping row 3
	 * with no code sets pendingPosition to 3, and the reply reruns inviteUserAt(3). If the list
	 * shrinks to fewer rows in between, users.get throws IndexOutOfBoundsException.
	 */
	void inviteUserAt(int position) {
		if (!hasInviteCode()) {
			pendingInvite = true;
			pendingPosition = position;
			requestActivityData();
			ToastManager.getInstance().showInfoToast(getString(R.string.string_requesting_invite_code));
		} else {
			if (position != -1) {
				User user = users.get(position);
				if (user != null) {
					switch (inviteType) {
					case INVITE_PHONE_BOOK_CONTACTS:
						inviteBySms(user);
						break;
					case INVITE_WEIBO_CONTACTS:
						inviteByWeibo(user);
						break;
					case INVITE_WEIXIN_CONTACTS:
						inviteByWeixin(user);
						break;

					default:
						break;
					}
					
				}
			}
		}
	}

	/**
	 * App.inviteText takes priority over the formatted message. The code and key are cleared after
	 * sending, so the next SMS invite asks for a new pair.
	 */
	private void inviteBySms(User user) {
		String messageText = "";
		if (TextUtils.isEmpty(App.inviteText)) {
			messageText = String.format(this.getString(R.string.string_invite_message), inviteCode, inviteKey);
		} else {
			messageText = App.inviteText;
		}
		ImeiUtil.sendSms(this, user.getPhone(), messageText);
		inviteCode = "";
		inviteKey = "";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * Always formats the message with the code and key, appends the user's at-nick, and shares the
	 * text with the share image URL to Sina Weibo through ShareManager. Unlike the SMS path, it
	 * keeps the code and key.
	 */
	private void inviteByWeibo(User user) {
		String messageText = String.format(this.getString(R.string.string_invite_message), inviteCode, inviteKey);
		messageText+=user.getAtNick();
		ShareParams shareParams = new ShareParams();
		shareParams.setText(messageText);
		shareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, this, shareParams);
	}

	/**
	 * Builds a share parameter with isShareUrl false that carries the current user's bare JID, and
	 * shares the image at App.SHARE_IMAGE_SAVE_PATH through inviteShare.
	 */
	private void inviteByWeixin(User user) {
		ShareContentParam param=new ShareContentParam();
		param.mShareType=9;
		param.isShareUrl=false;
		param.bareJid=getBareJid(App.myVcard.getJid());
		inviteShare(4, param, App.SHARE_IMAGE_SAVE_PATH);
		
	}

	/**
	 * Starts this screen with the given value in the "type" extra, which initLastIntentData reads.
	 */
	public static void initeUser(BaseActivity context, int type) {
		Intent i = new Intent(context, InviteUserActivity.class);
		i.putExtra("type", type);
		context.startMyActivity(i);
	}

	private int inviteType = INVITE_PHONE_BOOK_CONTACTS;
	private String inviteCode = "";
	private String inviteKey = "";
	private boolean pendingInvite = false;
	/**
	 * -1 means no deferred row, and inviteUserAt ignores -1.
	 */
	private int pendingPosition = -1;

	@Override
	public void onLoadFinish(ArrayList<User> users2) {
		users.clear();
		users.addAll(users2);
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onError() {
		dismissLoadingProgress();
	}

	@Override
	public void onSuccess(int requestID) {
		
	}

	@Override
	public void onFailed(int requestID) {
		
	}

	@Override
	public void onStartShare() {
		
	}

	private AdapterView.OnItemClickListener itemClickListener = new InviteUserItemClickListener(this);

	@Override
	public void onGetFriends(ArrayList<User> users2) {
		if (users2 != null) {
			users.clear();
			users.addAll(users2);
		}
		handler.sendEmptyMessage(0);
	}

	final boolean hasInviteCode() {
		return !TextUtils.isEmpty(inviteCode) && !TextUtils.isEmpty(inviteKey);
	}

	Handler handler = new InviteUserHandler(this);
	

	/**
	 * Being an inner class lets bindItem read the outer inviteType. getItem returns null and
	 * getItemId returns 0 for every row, so row data must come from users by position.
	 */
	class InviteUserAdapter extends BaseAdapter {
		private ArrayList<User> users;
		private BaseActivity activity;

		public InviteUserAdapter(BaseActivity activity, ArrayList<User> users) {
			this.users = users;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InviteUserItem bufferItem;
			// A recycled convertView is cast to InviteUserItem, which works because this adapter
			// only ever returns InviteUserItem views.
			if (convertView == null) {
				bufferItem = new InviteUserItem(activity);
			} else {
				bufferItem = (InviteUserItem) convertView;
			}
			bindItem(bufferItem, position);
			return bufferItem;
		}

		private void bindItem(InviteUserItem bufferItem, int position) {
			User user = users.get(position);
			bufferItem.init();
			bufferItem.setNick(user.getNick());
			// Only Weibo friends get an icon, taken from the user's image file id.
			if (inviteType == INVITE_WEIBO_CONTACTS) {
				bufferItem.showIcon(user.getImageFileId());
			}
		}
	}

	/**
	 * 设置邀请码和口令
	 */
	@Override
	public void handleGetInviteCode(ALXmppEvent event) {
		super.handleGetInviteCode(event);
		dismissLoadingProgress();
		inviteCode = event.getStrData1();
		inviteKey = event.getStrData2();
		// Replays a row deferred by inviteUserAt. pendingInvite is cleared first, because
		// inviteUserAt sets it again if this reply still lacks a code or key.
		if (pendingInvite) {
			pendingInvite = false;
			int position = pendingPosition;
			// Reset before the replay, so a later reply does not invite the same row again.
			pendingPosition = -1;
			inviteUserAt(position);
		}
	}
	
	/***
	 * 微博或微信分享成功的回调方法
	 */
	@Override
	public void handleWeiboShareSuccess() {
		super.handleWeiboShareSuccess();
		LogcatUtil.debug("Weibo--回调到了没，擦！");
		// Shows the invite-success toast, where InviteFriendsActivity shows the generic
		// share-success one.
		ToastManager.getInstance().showSuccessToast(getString(R.string.string_invite_success));
	}
}
