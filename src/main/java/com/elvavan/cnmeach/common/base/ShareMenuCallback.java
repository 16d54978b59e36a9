/*
 * Turns a tap in the share options dialog into a direct share: the tapped row picks a target from
 * shareItems, and the stored content settings go to the activity's shareDirect unchanged.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

/**
 * Listener for handling share menu item clicks.
 */
class ShareMenuCallback implements OptionDialog.DialogItemListener {

    final BaseActivity activity;
    /**
     * Raw list whose entries must be WeiboShareMenuItem, because onItemSelected casts them; it is
     * indexed by the dialog's row position.
     */
    final ArrayList shareItems;
    final ShareContentParam shareParam;
    final boolean withImage;
    final boolean finishOnShare;
    final String shareTitle;
    final String shareContent;
    
    ShareMenuCallback(BaseActivity activity, ArrayList shareItems,
                      ShareContentParam shareParam, boolean withImage,
                      boolean finishOnShare, String shareTitle, String shareContent) {
        this.activity = activity;
        this.shareItems = shareItems;
        this.shareParam = shareParam;
        this.withImage = withImage;
        this.finishOnShare = finishOnShare;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }
    
    @Override
    public void onItemSelected(int position) {
        // A position outside the list, such as -1, skips the share but the dialog is still closed
        // below.
        if (position >= 0 && position < shareItems.size()) {
            int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) shareItems.get(position)).shareTo;
            LogcatUtil.log("---------1shareTo:" + shareTo);
            activity.shareDirect(shareTo, shareParam, withImage, finishOnShare, shareTitle, shareContent);
        }
        activity.dialogDismiss();
    }
}
