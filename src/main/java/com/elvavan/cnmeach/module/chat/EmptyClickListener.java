/*
 * Click listener holding a ChatMain reference whose onClick does nothing when invoked.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ChatMain chatMain;
	EmptyClickListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onClick(View v) {
	}

}
