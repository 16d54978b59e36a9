/*
 * On a click, asks the server to make this gift entry the chat gift unless the entry already
 * reports it is set.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

import net.dalrira.ReceiveGiftSettingBean;
import net.calnovan.IqRequests;

class ReceiveGiftClickListener implements View.OnClickListener {
	private final ReceiveGiftSettingBean bean;
	private final ReceiveGiftSettingAdapter adapter;

	ReceiveGiftClickListener(ReceiveGiftSettingAdapter adapter, ReceiveGiftSettingBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Is_set is compared with the exact string "true", so null or any other value sends the
		// request.
		if(!"true".equals(bean.getIs_set())){//判断这一项是不是已经设置好了，不是的话就调用接口设置
			IqRequests.setChatGift(bean.getId(), bean.getProp_id());
		}
	}
}
