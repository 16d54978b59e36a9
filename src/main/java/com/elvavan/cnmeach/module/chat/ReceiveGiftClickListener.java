/*
 * Click listener that sends a prop gift through ChatMain.sendPropGift, using the money amount,
 * money type and prop id from the ReceiveGiftSettingBean it was built with.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.ReceiveGiftSettingBean;

class ReceiveGiftClickListener implements View.OnClickListener {
	final ChatMain chatMain;
	final ReceiveGiftSettingBean giftSetting;
	ReceiveGiftClickListener(ChatMain chatMain, ReceiveGiftSettingBean giftSetting) {
		this.chatMain = chatMain;
		this.giftSetting = giftSetting;
	}

	@Override
	public void onClick(View v) {
		chatMain.sendPropGift(giftSetting.getMoney(),giftSetting.getMoney_type(), giftSetting.getProp_id());
	}
}
