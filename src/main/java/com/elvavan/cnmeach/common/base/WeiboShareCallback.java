/*
 * Receives results from the Weibo share module, records them as flags on the activity, then hands
 * the UI work to a task run on the UI thread.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;

import java.util.ArrayList;

/**
 * Listener for Weibo share callbacks.
 */
class WeiboShareCallback implements IWeiboShare.WeiboShareListener {

    final BaseActivity activity;
    
    WeiboShareCallback(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(int calledFrom) {
        // A calledFrom of 2 sets the follow flags and 3 sets the share flags; other values change
        // no flags.
        switch (calledFrom) {
        case 2:
            activity.isFollowDone = true;
            activity.isFollowSuccess = true;
            break;
        case 3:
            activity.isShareDone = true;
            activity.isShareSuccess = true;
            break;
        }
        
        // The forpointsshare mission gets a toast and the success hook; any other mission, or no
        // mission, gets the tip check instead.
        if (activity.mMissionId != null && activity.mMissionId.equals("forpointsshare")) {
            activity.runOnUiThread(new ShareSuccessTask(this));
        } else {
            activity.runOnUiThread(new ShowTipTask(this));
        }
    }

    @Override
    public void onFailed(int calledFrom) {
        switch (calledFrom) {
        // Code 1 fails both steps at once, marking follow and share as done and unsuccessful.
        case 1:
            activity.isFollowDone = true;
            activity.isShareDone = true;
            activity.isFollowSuccess = false;
            activity.isShareSuccess = false;
            break;
        case 2:
            activity.isFollowDone = true;
            activity.isFollowSuccess = false;
            break;
        case 3:
            activity.isShareDone = true;
            activity.isShareSuccess = false;
            break;
        }
        
        if (activity.mMissionId != null && activity.mMissionId.equals("forpointsshare")) {
            activity.runOnUiThread(new ShareFailTask(this));
        } else {
            activity.runOnUiThread(new ShareFailTipTask(this));
        }
    }

    @Override
    public void onStartShare() {
        // Share start is passed straight to onShareStart on the calling thread, not through
        // runOnUiThread.
        activity.onShareStart();
    }
    
    @Override
    public void onGetFriends(ArrayList<User> accounts) {
        // Not used
    }
}
