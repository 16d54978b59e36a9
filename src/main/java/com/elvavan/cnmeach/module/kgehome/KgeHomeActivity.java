/*
 * Builds a WebView with JavaScript on, puts it in the title bar's content area and loads the page
 * address that pageUrl derives from the "jid" extra. onDestroy destroys the WebView.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * 一个人的 K 歌主页 (附加 "jid"): 个人 K 歌网页, 带上那人的用户名.
 */
public class KgeHomeActivity extends TitleBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "KgeHomeActivity");
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setTitleBarActivityContentView(webView);
        setCenterTextViewMessage("K歌主页");
        hideRightButton(true);
        webView.loadUrl(pageUrl(getIntent().getStringExtra("jid")));
    }

    /** 个人 K 歌网页地址, 查询参数 username 为那人的用户名(jid 的 @ 之前) */
    static String pageUrl(String jid) {
        String url = App.mVersionConfig.KGE_INFO;
        if (TextUtils.isEmpty(jid)) {
            return url;
        }
        // The bare jid is cut at its first '@'. An '@' at index 0, or no '@' at all, leaves it
        // whole. For example, a bare jid "alice@host" gives username "alice".
        String username = App.getBareJid(jid);
        int at = username.indexOf('@');
        if (at > 0) {
            username = username.substring(0, at);
        }
        // Uri.Builder encodes the username and joins it to any query the base address already has.
        Uri uri = Uri.parse(url);
        return uri.buildUpon().appendQueryParameter("username", username).build().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
