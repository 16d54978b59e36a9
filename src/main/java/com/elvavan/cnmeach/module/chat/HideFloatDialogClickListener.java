/*
 * Click listener that hides the float dialog of ChatMain's left and right pet fragments, each only
 * when its isShowFloatDialog flag is set.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class HideFloatDialogClickListener implements View.OnClickListener {
	final ChatMain chatMain;
	HideFloatDialogClickListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onClick(View v) {

		try {
			if (chatMain.leftPetFragment.isShowFloatDialog) {
				chatMain.leftPetFragment.hideFloatDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each side has its own try block, so an exception on the left side, for example from a
		// null fragment, still lets the right side be hidden.
		try {
			if (chatMain.rightPetFragment.isShowFloatDialog) {
				chatMain.rightPetFragment.hideFloatDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

}
