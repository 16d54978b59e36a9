/*
 * Hosts the friend list of the chat screen and handles the result of giving coins to a friend.
 * onCreateView inflates the layout, registers a menu broadcast receiver on the host activity, and
 * hands the activity to the ChatFriendItemLayout. Each time the fragment becomes visible it
 * subscribes to GiveCoinsEvent on the RxBus, and it drops that subscription when hidden or
 * destroyed. A successful event updates the database, reloads the friend list while holding a lock
 * on the layout, and stores a local chat message with the type 53 used here for coin gifts.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.chat.view.ChatFriendItemLayout;
import com.talrera.lib.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.GiveCoinsEvent;
import net.dalrira.Message;

public class FriendFragment extends BaseFragment {
	private View rootView5;

	/**
	 * Created with the fragment. It is registered in onCreateView and unregistered in onDestroy
	 * through mActivity.
	 */
	private BroadcastReceiver menuReceiver = new FriendMenuReceiver(FriendFragment.this);
	/**
	 * Holds at most one RxBus subscription, because subscribeGiveCoins drops the old one before
	 * storing a new one.
	 */
	private Disposable giveCoinsSubscription;

	ChatFriendItemLayout friendItemLayout;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can be called before onCreateView, when friendItemLayout is still
		// null; the catch covers that case. Each visible call releases the stored subscription and
		// makes a new one.
		if (isVisibleToUser) {
			subscribeGiveCoins();
			try {
				// post runs redpacket on the UI thread after the layout's pending work has been
				// handled.
				friendItemLayout.post(() -> friendItemLayout.redpacket());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if(giveCoinsSubscription != null)
				RxBus.unSubscibe(GiveCoinsEvent.class, giveCoinsSubscription);
			giveCoinsSubscription = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView5 = inflater.inflate(R.layout.fragment_chat_friend, null);
		// Must be set before init and initUI, because initUI passes it to the layout and onDestroy
		// unregisters through it.
		mActivity = (TitleBarActivity) getActivity();
		init();
		initUI();
		return rootView5;
	}

	private void subscribeGiveCoins() {
		if (giveCoinsSubscription != null)
			RxBus.unSubscibe(GiveCoinsEvent.class, giveCoinsSubscription);
		// The event is both subscribed and observed on the main thread, so handleGiveCoinsEvent
		// can update views and show toasts directly.
		giveCoinsSubscription = RxBus.getPublishData(GiveCoinsEvent.class)
				.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> handleGiveCoinsEvent(event));
	}

	@Override
	public void init() {
		registerMenuReceiver();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initUI() {
		friendItemLayout = (ChatFriendItemLayout) rootView5
				.findViewById(R.id.friend_item);
		friendItemLayout.mActivity = mActivity;
		friendItemLayout.initDialog();
	}

	private void registerMenuReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elvavan.cnmeach.FRIEND_FRAGMENT_MENU_ACTION");
		getActivity().registerReceiver(menuReceiver, filter);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		if(friendItemLayout != null)
			friendItemLayout.refreshNumbers();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Assumes onCreateView has run. Unlike onStart, there is no null check here.
		friendItemLayout.onFriendSelected();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (menuReceiver != null) {
			mActivity.unregisterReceiver(menuReceiver);
		}
		if (giveCoinsSubscription != null) {
			RxBus.unSubscibe(GiveCoinsEvent.class, giveCoinsSubscription);
			giveCoinsSubscription = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public void onUpdateRequest() {
		if(friendItemLayout != null){
			// Locking the layout keeps this reload from running at the same time as the reload in
			// handleGiveCoinsEvent.
			synchronized (friendItemLayout) {
				friendItemLayout.loadFriends();
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	public void handleGiveCoinsEvent(GiveCoinsEvent event){
    	// A code of 0 means success. Any other code only shows the server's codeDesc text.
    	if(event.code == 0){
			ToastManager.getInstance().showToast("赠送成功");
			String destUser = event.destuser;
			// Adds the "@mk" suffix to user names that lack it, so "abc" becomes "abc@mk". An
			// empty name is left as it is.
			if (!TextUtils.isEmpty(event.destuser)
					&& !event.destuser.contains("@mk")) {
				destUser = event.destuser + "@mk";
			}
		    // Stores the time of the gift for this favorite as a string of epoch milliseconds.
		    App.dbUtil.updateFavoriteForCoinsState(destUser,
		            String.valueOf(System.currentTimeMillis()));
			if(friendItemLayout != null){
				synchronized (friendItemLayout) {
					friendItemLayout.loadFriends();
				}
			}
		   // Gets the suffixed user name, so the lookups in saveGiveCoinsMessage use the same key.
		   saveGiveCoinsMessage(destUser, event.jindou);
		} else {
			ToastManager.getInstance().showToast(event.codeDesc);
		}
	}
	
	private void saveGiveCoinsMessage(String destUser, String coins) {
		// There are two cases. If the user already has a dating record, the message is only saved
		// when ChatMain.instance is null. Otherwise the message is built from
		// friendItemLayout.giveCoinsUser, if that is set.
		if(App.getDatingRecordFromTaskList(destUser) != null){
			if(ChatMain.instance == null) {
				DateRecords mDatingRecords = App
						.getDatingRecordFromTaskList(destUser);
				Message message = new Message();
				message.setType(53);
				// The body reads "you have successfully given <coins> silver coins to <nick>".
				message.setBody("你已经成功赠送" + coins + "银币给" + mDatingRecords.getNick());
				message.setGivecoins_state("0");
				if (destUser != null) {
					message.setJid(destUser);
					message.setTo(destUser);
					message.setToNick(mDatingRecords.getNick());
				}
				message.setFrom(App.myVcard.getJid());
				message.setFromNick(mDatingRecords.getNick());
				message.setDate(new Date(System.currentTimeMillis()));
				message.setDisplayed(true);
				App.reorderDatingTaskByLastMsg(App.getDatingRecordFromTaskList(destUser), message);
				App.dbUtil.saveDateRecordMessage(message);
				// Sets the record's last-message time to the new message's time before reordering,
				// so the record moves up in the task list.
				mDatingRecords.setLastMsgTime(message.getTime().getTime());
				App.reorderDatingTaskByLastMsg(mDatingRecords, message);
			}
		} else if (friendItemLayout.giveCoinsUser != null) {
			String fromNick = friendItemLayout.giveCoinsUser.getNick();
			friendItemLayout.giveCoinsUser.getSex();
			Message message = new Message();
			message.setType(53);
			message.setBody("你已经成功赠送" + coins + "银币给" + friendItemLayout.giveCoinsUser.getNick());
			message.setGivecoins_state("0");
			if (destUser != null) {
				message.setJid(destUser);
				message.setTo(destUser);
				message.setToNick(fromNick);
			}
			message.setFrom(App.myVcard.getJid());
			message.setFromNick(fromNick);
			message.setDate(new Date(System.currentTimeMillis()));
			message.setDisplayed(true);
			message.setFromAvatar(friendItemLayout.giveCoinsUser.getImageFileId());
			App.dbUtil.saveDateRecordMessage(message);
			// Only this branch pushes the message to ChatManager and clears the unread flag for
			// the user.
			ChatManager.getInstance().addMessage(message, 0);
			App.setDatingTaskUnreadMsg(destUser, false);
			DateRecords mDatingRecords = App.getDatingRecordFromTaskList(destUser);
			// The record can be absent here, because this branch runs only when the lookup above
			// returned null.
			if(mDatingRecords != null) {
				mDatingRecords.setLastMsgTime(message.getTime().getTime());
				App.reorderDatingTaskByLastMsg(mDatingRecords, message);
			}
		}
	}
}
