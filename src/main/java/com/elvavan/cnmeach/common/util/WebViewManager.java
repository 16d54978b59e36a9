/*
 * Lazily created singleton that opens web pages for app features. Each method builds a
 * WebPageConfig with a title, a URL and sometimes request headers. It puts the config into an
 * Intent as the "config" extra for WebViewActivity and starts it through the activity's
 * startMyActivity. The gotoPlayMeach methods, gotoRenownValueActivity and
 * gotoPlayMeachActivityForKge check App.isPlayMeachWithInnerWeb; when it is false, they hand the
 * built URL to the system's ACTION_VIEW handler instead. Many URLs and headers read App.myAccount,
 * App.myVcard, App.curVersion and App.serverInfo, so that global state must be filled before these
 * methods run.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class WebViewManager {
    private static WebViewManager instance;
    public static final String QUYU_ZONGBANG = "qyzhongb";
    public static final String QUYU_ZHOUBANG = "qyzhoub";
    public static final String HOT_TITLES = "a5";
    public static final String THROW_BALL = "a7";
    public static final String V_AUTH = "a8";
    public static final String RENOWN_VALUE = "https://pages.app.example/meachsetting/play/children/11#mingwangzhi";
    public static final String CAR_SYSTEM = "zuojia";
    public static final String NEW_FAST_DATING = "xiehou";
    public static final String TITLES_SWORN = "jiebai";
    public static final String ZHIZUNMINGREN = "zhizunmingren";
    public static final String CHAOJIMINGREN = "chaojimingren";
    public static final String DUIMIANMINGREN = "duimianmingren";
    public static final String LEVEL = "level";

    public static final String ORGANIZATION_TOUTIAO="banghuitoutiao";
    public static final String ORGANIZATION_HOTRANK="banghuirebang";
    public static final String ORGANIZATION_HUOYUERANK="banghuihuoyuebang";
    public static final String ORGANIZATION_WEIWANGRANK="banghuiweiwangbang";
    public static final String ORGANIZATION_QIANDAO="qiandao";

    public static final int GLAMOUR = 1;
    public static final int EXP_LEVEL = 2;
    public static final int VISTIS = 3;
    public static final int TITLES = 4;
    public static final int DATING_MATCH = 5;
    public static final int TITLES_REGAL = 6;
    public static final int TITLES_HOT = 7;
    public static final int TITLES_GLAMOUR = 8;
    public static final int TITLES_NEW = 9;
    public static final int MASTER_APPRENTICE = 10;
    public static final int HALL_OF_FAME = 11;
    public static final int MEACH_MEDAL = 12;
    public static final int MY_MEACH_LIF = 13;
    public static final int GLOBAL_TITLES_GREETE = 14;
    public static final int GLOBAL_TITLES_GLAMOUR = 15;

    /**
     * Values for gotoChargeInfo's switch; any other value keeps the default page that method
     * starts with.
     */
    public static final int TYPE_PAYPAL = 0;
    public static final int TYPE_BANK = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_TAOBAO = 3;

    public static final int ORGANIZATOIN_SEE = 21;
    public static final int ORGANIZATION_SCOPE = 22;
    public static final int ORGANIZATION_GP = 23;
    public static final int ORGANIZATION_RANK = 24;

    /**
     * Creates the instance on first call; the null check is not synchronized.
     */
    public static WebViewManager getInstance() {
        if (instance == null) {
            instance = new WebViewManager();
        }

        return instance;
    }

    /**
     * URL is MEACH_INFO, then the id, a lan query with the current language, and the id again as
     * fragment; for example, id 7 with language "en" gives MEACH_INFO + "7?lan=en#7".
     */
    public void gotoPlayMeachActivity(BaseActivity context, int id) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + id + "?lan=" + App.getCurrentLanguage()+"#"+id);
        i.putExtra("config", webPageConfig);

        // The inner route passes the whole config through startMyActivity. The outer route keeps
        // only the URL for ACTION_VIEW, so the title is not used there.
        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Same inner/outer routing as the id overloads, but opens the given URL unchanged.
     */
    public void gotoRenownValueActivity(BaseActivity context, String url) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(url);
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Takes the activity that ActivityManager reports as current instead of a passed one. That
     * activity is both the Intent's context and the source of the title string, so one must exist
     * when this is called.
     */
    public void gotoPlayMeachActivity(String id) {
        BaseActivity context = ActivityManager.getActivityManager().getCurrentActivity();
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + id + "?lan=" + App.getCurrentLanguage()+"#"+id);
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * With play false the id becomes only the fragment: id 7 and "en" give MEACH_INFO +
     * "?lan=en#7", while play true gives MEACH_INFO + "7?lan=en#7".
     */
    public void gotoPlayMeachActivity(BaseActivity context, int id, boolean play) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        if (play) {
            webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + id + "?lan=" + App.getCurrentLanguage()+"#"+id);
        } else {
            webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + "?lan=" + App.getCurrentLanguage()+"#"+id);
        }
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * String form of the id overload: flag is both the path segment and the fragment.
     */
    public void gotoPlayMeachActivity(BaseActivity context, String flag) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + flag + "?lan=" + App.getCurrentLanguage()+"#"+flag);
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Here the path segment and the fragment differ: flag "x" with fragId "y" and language "en"
     * gives MEACH_INFO + "x?lan=en#y".
     */
    public void gotoPlayMeachActivity(BaseActivity context, String flag, String fragId) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + flag + "?lan=" + App.getCurrentLanguage()+"#"+fragId);
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Same as gotoRenownValueActivity: takes a complete URL and routes it by
     * isPlayMeachWithInnerWeb.
     */
    public void gotoPlayMeachActivityForKge(BaseActivity context, String url) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(url);
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Info page root with only the language query and no fragment.
     */
    public void gotoPlayMeachActivity(BaseActivity context) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.txt_play_meach));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_INFO + "?lan=" + App.getCurrentLanguage());
        i.putExtra("config", webPageConfig);

        if (App.isPlayMeachWithInnerWeb) {
            context.startMyActivity(i);
        } else {
            Uri uri = Uri.parse(webPageConfig.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * Always opens the inner WebViewActivity; isPlayMeachWithInnerWeb is not checked here.
     */
    public void gotoMeachBlog(BaseActivity context) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.string_meach_blog));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_BLOG);
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * Builds username/token/android/version. substring(1) drops the first character of curVersion,
     * so "V2.3" becomes "2.3". An empty curVersion throws here.
     */
    private String getAccountPath() {
        return App.myAccount.getUsername()
                + "/" + App.myAccount.getToken() + "/android/" + App.curVersion.substring(1);
    }

    /**
     * The account path is joined straight onto the promotion base URL; no slash is added between
     * them here.
     */
    public void gotoSpreadActivity(BaseActivity context) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.string_dating_free_buy_points));
        webPageConfig.setUrl(App.mVersionConfig.MEACH_PROMOTION_ASSISTANT
                + getAccountPath());
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * When taged is true, the account path follows exactly one slash: both "a/page/" and "a/page"
     * become "a/page/" + account path. When taged is false, Url is used as given.
     */
    public void gotoSpecUrlActivity(BaseActivity context, String Title, String Url, boolean taged) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(Title);
        if (taged) {
            if (Url.endsWith("/")) {
                Url += getAccountPath();
            } else {
                Url += ("/" + getAccountPath());
            }
        }
        webPageConfig.setUrl(Url);
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * Always appends the account path the way gotoSpecUrlActivity does with taged true, and sets
     * no title.
     */
    public void gotoLeftMenuAdBannerWeb(BaseActivity context, String Url) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        if (Url.endsWith("/")) {
            Url += getAccountPath();
        } else {
            Url += ("/" + getAccountPath());
        }
        webPageConfig.setUrl(Url);
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * Fixed remit page whose path holds the current language followed by the platform.
     */
    public void gotoRemitInfoWeb(BaseActivity context) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        webPageConfig.setTitle(context.getString(R.string.string_recharge_remit_pay));
        webPageConfig.setUrl("https://pages.app.example/meachsetting/bank/index/" + App.getCurrentLanguage() + "/android");
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * type picks one of four pages. A value outside TYPE_PAYPAL..TYPE_TAOBAO matches no case and
     * keeps the initial URL, the same page TYPE_PAYPAL selects. No title is set.
     */
    public void gotoChargeInfo(BaseActivity context, int type) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        String url = "https://pages.app.example/meachsetting/paypal";
        switch (type) {
            case TYPE_PAYPAL:
                url = "https://pages.app.example/meachsetting/paypal";
                break;
            case TYPE_BANK:
                url = "https://pages.app.example/meachsetting/billpay";
                break;
            case TYPE_OTHER:
                url = "https://pages.app.example/meachsetting/otherpay";
                break;
            case TYPE_TAOBAO:
                url = "https://pages.app.example/meachsetting/taobao";
                break;
        }
        webPageConfig.setUrl(url);
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * Sends identity as request headers through the config instead of in the URL path. The headers
     * are an id from PackactIdGenerator.getPackactId(10), username, token, language, os and the
     * version without its first character. A null or empty title leaves the title unset.
     */
    public void gotoEventWeb(BaseActivity context, String URL, String title) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(title)) {
            webPageConfig.setTitle(title);
        }
        webPageConfig.setUrl(URL);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
        headers.put("username", App.myAccount.getUsername());
        headers.put("token", App.myAccount.getToken());
        headers.put("language", App.getCurrentLanguage());
        headers.put("os", "android");
        headers.put("version", App.curVersion.substring(1));
        webPageConfig.setHeaders(headers);
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    public void gotoCoverGodnessWeb(BaseActivity context, String path) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        String url = App.serverInfo.getCoveractUrl();
        // A slash is added only if the server's base URL lacks one; path is then appended as
        // given.
        if (!url.endsWith("/")) {
            url += "/";
        }
        webPageConfig.setUrl(url + path);
        i.putExtra("config", webPageConfig);
        context.startMyActivity(i);
    }

    /**
     * Passes the org id as an orgid query parameter on the mobile domain plus the fixed suffix. It
     * also sets the need_sensor extra to true next to the config.
     */
    public void gotoOrgFuliWeb(BaseActivity context, String oid) {
        Intent i = new Intent();
        WebPageConfig webPageConfig = new WebPageConfig();
        i.setClass(context, WebViewActivity.class);
        String url = App.serverInfo.getMobiledomain() + VersionConfig.ORG_FULI_RUL_SUFIX;
        webPageConfig.setUrl(url + "?orgid=" + oid);

        i.putExtra("config", webPageConfig);
        i.putExtra("need_sensor", true);
        context.startMyActivity(i);
    }

    public void gotoPointShopWeb(BaseActivity activity) {
        WebPageConfig webPageConfig = new WebPageConfig();
        // Returns without opening anything when the server has no point-market URL, so the caller
        // gets no feedback.
        if (StringUtil.isEmpty(App.serverInfo.getPointMarketUrl())) {
            return;
        }
        // Unlike getAccountPath, this removes every "V" from curVersion and puts the formatted jid
        // in the path instead of the username.
        String curVersion = App.curVersion.replace("V", "");
        Uri uri = Uri.parse(App.serverInfo.getPointMarketUrl() + "index/" + StringUtil.formatJid(App.myVcard.getJid()) + "/" + App.myAccount.getToken() + "/android/" + curVersion);
        webPageConfig.setTitle(activity.getString(R.string.string_Integral_mall));
        webPageConfig.setUrl(uri.toString());
        Intent i = new Intent();
        i.setClass(activity, WebViewActivity.class);
        i.putExtra("config", webPageConfig);
        activity.startMyActivity(i);
    }

}
