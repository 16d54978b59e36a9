/*
 * Click listener that dismisses its popup, appends the download URL string resource to the share
 * text and sends the result through WeiXinShare.shareViaWeiXin.
 */
package com.elvavan.cnmeach;

import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.weiboshare.WeiXinShare;

final class ShareWeiboDownloadListener
  implements View.OnClickListener
{
  final PopupWindow popupWindow;
  final String shareText;
  final BaseActivity activity;

  ShareWeiboDownloadListener(PopupWindow popupWindow, String shareText, BaseActivity activity)
  {
    this.popupWindow = popupWindow;
    this.shareText = shareText;
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.popupWindow.dismiss();
    // The text is joined with no separator, as in the other download share listeners. The link
    // passed next is a fixed value and does not depend on the text.
    String text = this.shareText + App.ctx.getString(R.string.string_download_url);
    WeiXinShare.shareViaWeiXin(this.activity, text, "https://www.app.example/");
  }
}
