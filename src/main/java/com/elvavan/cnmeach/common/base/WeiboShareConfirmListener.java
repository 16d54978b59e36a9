/*
 * Dialog click handler for a share menu. A click index inside menuItems selects that item's
 * shareTo target, which is passed with the stored share data to shareDirect. The dialog is then
 * dismissed whatever was clicked, and the activity finishes when finishAfter is set.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class WeiboShareConfirmListener implements DialogInterface.OnClickListener {
  final BaseActivity activity;
  final ArrayList menuItems;
  final ShareContentParam shareParam;
  final boolean isFromDetail;
  final boolean isFromChat;
  final String title;
  final String content;
  final boolean finishAfter;

  WeiboShareConfirmListener(BaseActivity activity,ArrayList menuItems,ShareContentParam shareParam,
                            boolean isFromDetail,boolean isFromChat,String title,String content,boolean finishAfter) {
    this.activity = activity;
    this.menuItems = menuItems;
    this.shareParam = shareParam;
    this.isFromDetail = isFromDetail;
    this.isFromChat = isFromChat;
    this.title = title;
    this.content = content;
    this.finishAfter = finishAfter;
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Negative button codes or out-of-range indexes skip sharing but still dismiss; e.g. which =
    // -2 (a negative button) only dismisses.
    if (which >= 0 && which < menuItems.size()) {
      // menuItems is a raw list, so each element must be a WeiboShareUtil.WeiboShareMenuItem or
      // the cast throws ClassCastException.
      int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) menuItems.get(which)).shareTo;
      activity.shareDirect(shareTo, shareParam, isFromDetail, isFromChat, title, content);
    }
    activity.dialogDismiss();

    // Finishing comes after dialogDismiss, so the dialog is closed before the activity finishes.
    if (finishAfter) {
      activity.finish();
    }
  }
}
