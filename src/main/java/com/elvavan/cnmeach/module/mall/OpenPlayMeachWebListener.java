/*
 * Click handler that closes the buy activity's noRankDialog and opens an in-app web view. The
 * WebPageConfig it passes carries a localized title and the URL from the app's version config.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

class OpenPlayMeachWebListener implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   OpenPlayMeachWebListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      // The dialog is dismissed before the new screen starts, so it does not stay open behind the
      // web page.
      activity.noRankDialog.dismissDialog();
      WebPageConfig webpageconfig = new WebPageConfig();
      webpageconfig.setTitle(activity.getString(R.string.txt_play_meach));
      webpageconfig.setUrl(App.mVersionConfig.MINGRENTANG_H5_URL);
      Intent intent = new Intent();
      intent.setClass(activity, WebViewActivity.class);
      // putExtra only accepts a Serializable or Parcelable object here, so WebPageConfig must be
      // one of those to travel in the intent.
      intent.putExtra("config", webpageconfig);
      activity.startMyActivity(intent);
   }
}
