/*
 * Universal Image Loader callback for scene images that logs each loading stage through
 * LogcatUtil. Only after a completed load does it ask ChatMain to show the background for
 * chatMain.curScene.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SceneImageLoadingListener implements ImageLoadingListener {
	final ChatMain chatMain;
	SceneImageLoadingListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		LogcatUtil.log("onLoadingStarted");
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		LogcatUtil.log("onLoadingFailed");
	}
	
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		LogcatUtil.log("onLoadingComplete");
	
		
		// curScene is read when the load completes, not when it started, so the scene that is
		// current at completion is the one passed to showSceneBg.
		chatMain.showSceneBg(chatMain.curScene);
	}
	
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		LogcatUtil.log("onLoadingCancelled");
	}
}
