/*
 * Click listener that dismisses its popup, appends the download URL string resource to the share
 * text and passes the result to App.shareActiveOutside with code 2222.
 */
package com.elvavan.cnmeach;

import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.common.base.BaseActivity;

final class ShareDownloadOutsideListener
  implements View.OnClickListener
{
  final PopupWindow popupWindow;
  final String shareText;
  final BaseActivity activity;

  ShareDownloadOutsideListener(PopupWindow popupWindow, String shareText, BaseActivity activity)
  {
    this.popupWindow = popupWindow;
    this.shareText = shareText;
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.popupWindow.dismiss();
    // No separator is inserted, so any spacing must already be at the end of the share text.
    String text = this.shareText + App.ctx.getString(R.string.string_download_url);
    // Only this code differs from the listeners that pass 2224 and 2225.
    App.shareActiveOutside(this.activity, text, 2222, null);
  }
}
