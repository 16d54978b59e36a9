/*
 * Passes a chosen smiley ID to the intro activity's insertSmiley only when the inherited pagetype
 * is 2; other page types are ignored.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.SmileCallBack;

class SmileSelectCallback extends SmileCallBack {
	final SmileToggleListener owner;
	SmileSelectCallback(SmileToggleListener owner){
		this.owner = owner;
	}
	@Override
	public void getSmileID(int smileID) {
		switch (pagetype) {
		case 2:
			owner.activity.insertSmiley(smileID);
			break;
		}
	}
}
