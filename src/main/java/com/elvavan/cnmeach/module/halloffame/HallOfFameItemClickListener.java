/*
 * Opens a web page about the celebrity stored as the clicked view's tag. It does this by starting
 * WebViewActivity through the owning RenownFragment. The page config carries the URL from
 * App.mVersionConfig, an empty title, and the celebrity itself as its data. Views without a
 * celebrity tag are ignored.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.ALCelebrity;
import net.dalrira.WebPageConfig;

class HallOfFameItemClickListener
  implements View.OnClickListener
{
  private final RenownFragment fragment;
  
  HallOfFameItemClickListener(RenownFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    ALCelebrity celebrity = (ALCelebrity)view.getTag();
    if (celebrity != null)
    {
      Intent intent = new Intent();
      intent.setClass(this.fragment.mActivity, WebViewActivity.class);
      WebPageConfig config = new WebPageConfig();
      config.setTitle("");
      config.setUrl(App.mVersionConfig.MINGREN_ZHUJI);
      config.data = celebrity;
      intent.putExtra("config", config);
      intent.putExtra("UrlGoToType", 1);
      this.fragment.startMyActivity(intent);
    }
  }
}
