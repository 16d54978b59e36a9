/*
 * Hosts the chat history list of the chat screen. onCreateView registers a receiver on the host
 * activity for the shake and no-chat actions, then passes the activity to the ChatListView and
 * loads the history. Later resumes and update requests refresh the list's adapter, and onDestroy
 * unregisters the receiver.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.chat.view.ChatListView;

public class MsgFragment extends BaseFragment {
	private View rootView6;
	
	ChatListView chatListView;
	/**
	 * While this is true, onResume skips its refresh. It is package-visible so that other classes
	 * can clear it.
	 */
	boolean isFirstLoad = true;

	private BroadcastReceiver receiver = new MsgFragmentReceiver(MsgFragment.this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView6 = inflater.inflate(R.layout.fragment_chat_msg, null);
		// Must be set before init, because onDestroy unregisters the receiver through mActivity.
		mActivity = (TitleBarActivity) getActivity();
		init();
		initUI();
		return rootView6;
	}

	@Override
	public void init() {
		registerReceivers();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initUI() {
		chatListView = (ChatListView) rootView6
				.findViewById(R.id.chat_item);
		chatListView.mActivity = mActivity;
		chatListView.initChatHistory();
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION");
		filter.addAction("com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(chatListView != null && (!isFirstLoad)){
			// false is passed as the refresh flag, as in onUpdateRequest.
			chatListView.refreshAdapter(false);
		}
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			mActivity.unregisterReceiver(receiver);
		}

	}

	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public void onUpdateRequest() {
		if(chatListView != null){
			// Locking the list view serializes this refresh with any other code that synchronizes
			// on the same view.
			synchronized (chatListView) {
				chatListView.refreshAdapter(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
