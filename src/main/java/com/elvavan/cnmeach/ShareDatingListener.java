/*
 * Click listener that dismisses its popup, then passes the activity, share text and isFlagged
 * value it was built with to App.sendPlazaPublish.
 */
package com.elvavan.cnmeach;

import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.common.base.BaseActivity;

final class ShareDatingListener
  implements View.OnClickListener
{
  final PopupWindow popupWindow;
  final BaseActivity activity;
  final String shareText;
  final boolean isFlagged;

  ShareDatingListener(PopupWindow popupWindow, BaseActivity activity, String shareText, boolean isFlagged)
  {
    this.popupWindow = popupWindow;
    this.activity = activity;
    this.shareText = shareText;
    this.isFlagged = isFlagged;
  }

  @Override
  public void onClick(View view)
  {
    // The popup is dismissed before the publish call, so it closes even if that call throws.
    this.popupWindow.dismiss();
    App.sendPlazaPublish(this.activity, this.shareText, this.isFlagged);
  }
}
