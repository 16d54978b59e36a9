/*
 * Fills a given intent with the signed-in account's username, password and token, server addresses
 * and ports, profile fields, download URL and log setting, all read from static App state, and
 * returns that same intent. App.myAccount, App.myVcard with its experience, and App.mVersionConfig
 * must be set before insert runs, since each is dereferenced here.
 */
package net.dalrira;

import android.content.Intent;

import com.elvavan.cnmeach.App;

import plugin.IntentInserter;

public class DuiMianInster implements IntentInserter {
	@Override
	public Intent insert(Intent intent) {
		intent.putExtra("Username", App.myAccount.getUsername());
		intent.putExtra("Password", App.myAccount.getPassword());
		// A fixed value, unlike the other extras, which are copied from App state; whatever reads
		// this intent looks each extra up by these exact key strings.
		intent.putExtra("appname", "bamei");
		intent.putExtra("extendChargeUrl", App.extendChargeUrl);
		intent.putExtra("mediaServerIp", App.mediaServerIp);
		intent.putExtra("mediaServerPort", App.mediaServerPort);
		intent.putExtra("newMediaServerIp", App.newMediaServerIp);
		intent.putExtra("iMServerIP", App.iMServerIP);
		intent.putExtra("iMSocketPort", App.iMSocketPort);
		intent.putExtra("socketIp", App.socketIp);
		intent.putExtra("socketPort", App.socketPort);
		intent.putExtra("USER_Token", App.token);
		intent.putExtra("nick",App.nick);
		intent.putExtra("sex", App.sex);
		intent.putExtra("avatar", App.avatar);
		intent.putExtra("download", App.downLoadUrl);
		
		intent.putExtra("sign", App.myVcard.getSignature());
		intent.putExtra("level", App.myVcard.getExperience().getLevel());
		intent.putExtra("voice_live_im",App.voice_live_im);
		intent.putExtra("voice_live_url",App.voice_live_url);
		intent.putExtra("IS_SHOW_LOG", App.mVersionConfig.isShowLog);
		return intent;
	}

}
