/*
 * Opens the URL of a tapped home banner ad. An ad whose inner flag is "1" opens in the app's
 * WebViewActivity, with a WebPageConfig under the "config" extra. Any other ad goes to the system
 * through an ACTION_VIEW intent. An ad with an empty or null URL does nothing.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

class BannerClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
    final NewFaXianFragment fragment;

    BannerClickListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes fragment.homeAds directly, so the banner must show the same list in the
        // same order.
        String url = fragment.homeAds.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            if ("1".equals(fragment.homeAds.get(position).getInner())) {
                WebPageConfig webPageConfig = new WebPageConfig();
                // No title is passed, so the web page gets none from this config.
                webPageConfig.setTitle(null);
                webPageConfig.setUrl(url);
                Intent intent = new Intent();
                intent.setClass(fragment.mActivity, WebViewActivity.class);
                intent.putExtra("config", webPageConfig);
                fragment.startMyActivity(intent);
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Uses the plain startActivity, not startMyActivity, because the target is an
                // outside app picked by the system.
                fragment.startActivity(intent);
            }
        }
    }
}
