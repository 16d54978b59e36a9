/*
 * Click listener that dismisses its popup and calls App.shareRecommendBG with the activity, share
 * parameters, text and URL it was built with, plus code 2223.
 */
package com.elvavan.cnmeach;

import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;

final class ShareRecommendBgSecondListener
  implements View.OnClickListener
{
  final PopupWindow popupWindow;
  final BaseActivity activity;
  final ShareContentParam shareParam;
  final String shareText;
  final String shareUrl;

  ShareRecommendBgSecondListener(PopupWindow popupWindow, BaseActivity activity, ShareContentParam shareParam, String shareText, String shareUrl)
  {
    this.popupWindow = popupWindow;
    this.activity = activity;
    this.shareParam = shareParam;
    this.shareText = shareText;
    this.shareUrl = shareUrl;
  }

  @Override
  public void onClick(View view)
  {
    this.popupWindow.dismiss();
    // Of the four ShareRecommendBg listeners this one passes 2223; the others pass 2222, 2224 and
    // 2225, and that code is their only difference.
    App.shareRecommendBG(this.activity, this.shareParam, 2223, this.shareText, this.shareUrl);
  }
}
