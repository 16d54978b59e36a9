/*
 * Broadcast receiver for AlwaysUseWord. For NOTIFY_UI_RECEIVE_THE_COMMON_TIPS it replaces wordList
 * with the "list" string-array extra and then calls refreshWordList.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elvavan.cnmeach.common.entity.Events;

class CommonTipsReceiver extends BroadcastReceiver {
	final AlwaysUseWord word;
	CommonTipsReceiver(AlwaysUseWord word) {
		this.word = word;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();
		// Progress is hidden before the action is checked, so a broadcast with any other action
		// also ends the loading state.
		word.dismissLoadingProgress();
		if (action != null && action.equals(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS)) {
			Log.d("AlwaysUseWord", "收到常用语数据");
			Bundle b = intent.getExtras();

			if ( word.wordList != null ) {
				 word.wordList.clear();
			}

			 word.wordList = b.getStringArrayList("list");
			word.refreshWordList();
		}
	
	}
}
