/*
 * Share-menu dialog click handler without a finish step. A valid index selects that item's shareTo
 * target, which is logged and handed to shareDirect with the stored title, content and flags. The
 * dialog is then dismissed whatever was clicked.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class WeiboShareDirectListener implements DialogInterface.OnClickListener {
  final BaseActivity activity;
  final ArrayList menuItems;
  final ShareContentParam shareParam;
  final boolean isFromDetail;
  final boolean isFromChat;
  final String title;
  final String content;

  WeiboShareDirectListener(BaseActivity activity,ArrayList menuItems,ShareContentParam shareParam,
                           boolean isFromDetail,boolean isFromChat,String title,String content) {
    this.activity = activity;
    this.menuItems = menuItems;
    this.shareParam = shareParam;
    this.isFromDetail = isFromDetail;
    this.isFromChat = isFromChat;
    this.title = title;
    this.content = content;
  }


  @Override
  public void onClick(DialogInterface dialogInterface, int id) {
    // Valid ids run from 0 to menuItems.size()-1; with three items, id 3 or a negative button id
    // only dismisses.
    if (id >= 0 && id < menuItems.size()) {
      // Each element must be a WeiboShareUtil.WeiboShareMenuItem, since the raw list is cast on
      // read.
      int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) menuItems.get(id)).shareTo;
      LogcatUtil.log("---------shareTo:" + shareTo);
      activity.shareDirect(shareTo, shareParam, isFromDetail, isFromChat, title, content);
    }
    activity.dialogDismiss();
  }
}
