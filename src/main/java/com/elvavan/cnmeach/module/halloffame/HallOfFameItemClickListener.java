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
  
  HallOfFameItemClickListener(RenownFragment paramRenownFragment)
  {
    this.fragment = paramRenownFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The tag holds the celebrity bound to this item. A view without a tag does nothing.
    ALCelebrity celebrity = (ALCelebrity)paramView.getTag();
    if (celebrity != null)
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.fragment.mActivity, WebViewActivity.class);
      WebPageConfig localWebPageConfig = new WebPageConfig();
      localWebPageConfig.setTitle("");
      // The configured URL opens in WebViewActivity with the clicked celebrity attached as page
      // data and an empty title.
      localWebPageConfig.setUrl(App.mVersionConfig.MINGREN_ZHUJI);
      localWebPageConfig.data = celebrity;
      localIntent.putExtra("config", localWebPageConfig);
      localIntent.putExtra("UrlGoToType", 1);
      this.fragment.startMyActivity(localIntent);
    }
  }
}
