/*
 * Runs App.dbUtil.checkIsChatSendFreeFlowerByJid off the UI thread, then uses the Boolean result
 * on the UI thread to decide whether ChatMain's handler gets a delayed message.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class CheckFreeFlowerTask extends AsyncTask<String, Integer, Boolean>{
	final ChatMain chatMain;
	CheckFreeFlowerTask(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Only params[0] is read, so execute must be given at least one jid.
		String jid = params[0];
		return App.dbUtil.checkIsChatSendFreeFlowerByJid(jid);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Only when the check returns false is WHITER_SHOW_SEND_FREE_FLOWER posted, after delayBc.
		if(!result){
			chatMain.mHandler.sendEmptyMessageDelayed(ChatMain.WHITER_SHOW_SEND_FREE_FLOWER, chatMain.delayBc);
		}
	}
}
