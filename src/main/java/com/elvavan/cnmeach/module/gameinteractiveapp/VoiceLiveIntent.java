/*
 * Builds an Intent that already carries the current account's credentials, token, server addresses
 * and ports, profile fields and voice-live settings, all read from App's static state. A caller
 * then only needs to set the target. Both constructors call initExtras after the superclass
 * constructor, so a copied Intent that already has any of these keys gets the current values
 * instead.
 */
package com.elvavan.cnmeach.module.gameinteractiveapp;

import android.content.Intent;

import com.elvavan.cnmeach.App;

public class VoiceLiveIntent extends Intent {
	
	public VoiceLiveIntent(){
		super();
		initExtras();
	}
	
	public VoiceLiveIntent(Intent i){
		super(i);
		initExtras();
	}
	
	/**
	 * 默认传递的信息
	 */
	private void initExtras(){
		// FLAG_ACTIVITY_NEW_TASK lets this intent start an activity from a context that is not an
		// Activity.
		addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		putExtra("Username", App.myAccount.getUsername());
		putExtra("Password", App.myAccount.getPassword());
		putExtra("extendChargeUrl", App.extendChargeUrl);
		putExtra("mediaServerIp", App.mediaServerIp);
		putExtra("mediaServerPort", App.mediaServerPort);
		putExtra("newMediaServerIp", App.newMediaServerIp);
		putExtra("iMServerIP", App.iMServerIP);
		putExtra("iMSocketPort", App.iMSocketPort);
		putExtra("socketIp", App.socketIp);
		putExtra("socketPort", App.socketPort);
		putExtra("USER_Token", App.token);
		putExtra("nick", App.nick);
		putExtra("sex", App.sex);
		putExtra("avatar", App.avatar);
		putExtra("download", App.downLoadUrl);
		putExtra("sign", App.myVcard.getSignature());
		putExtra("level", App.myVcard.getExperience().getLevel());
		putExtra("voice_live_im", App.voice_live_im);
		putExtra("voice_live_url", App.voice_live_url);
		putExtra("IS_SHOW_LOG", App.mVersionConfig.isShowLog);
	}

	@Override
	public Intent putExtra(String name, boolean value){
		return super.putExtra(name, value);
	}
	
}
