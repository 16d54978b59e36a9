/*
 * Option-dialog item callback for the share menu. An index within menuItems selects that item's
 * shareTo target for shareDirect with the stored title, content and flags. dialogDismiss then
 * runs, and the activity finishes if finishAfter is true.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class WeiboShareItemListener implements OptionDialog.DialogItemListener{
  final BaseActivity activity;
  final ArrayList menuItems;
  final ShareContentParam shareParam;
  final boolean isFromDetail;
  final boolean isFromChat;
  final String title;
  final String content;
  final boolean finishAfter;

  WeiboShareItemListener(BaseActivity activity,ArrayList menuItems,ShareContentParam shareParam,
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
  public void onItemSelected(int index) {
    // An out-of-range index, e.g. 2 with two items, skips sharing, but the dismiss and the
    // optional finish still run.
    if (index >= 0 && index < menuItems.size()) {
      int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) menuItems.get(index)).shareTo;
      activity.shareDirect(shareTo, shareParam, isFromDetail, isFromChat, title, content);
    }
    activity.dialogDismiss();

    // Finishing comes after dialogDismiss, so the dialog is closed before the activity finishes.
    if (finishAfter) {
      activity.finish();
    }
  }
}
