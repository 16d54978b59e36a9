/*
 * Holds the server addresses the client uses and picks between a development set and a production
 * set. Most web addresses are static fields, so any code can read them without an instance. The
 * dispatcher hosts, the IM server details kept in ServerInfo and a group of help and profile pages
 * belong to each instance. The constructor records the mode, creates an empty ServerInfo and
 * chooses the car page address. loadServerInfo must then be called to fill ServerInfo and
 * overwrite the static and instance addresses for that mode. The mode flag is static, so the most
 * recently constructed instance decides the mode for every reader.
 */
package net.dalrira;

public class VersionConfig {

    /**
     * Static even though the constructor assigns it, so it is shared by all instances and static
     * readers; loadServerInfo branches on it.
     */
    public static boolean isDebugVersion = false;

    public static String DUIMIAN_URL = "http://www.social.example/";

    /**
     * These initial values hold only until loadServerInfo runs; both of its branches assign a
     * mode-specific value to each of them.
     */
    public static String REWARD_MISSION_URL = "https://www-dev.social.example/api/?mod=task&act=getList&os=android"; // 获取任务列表
    public static String REWARD_MISSION_DETAIL_URL = "https://www-dev.social.example/api/?mod=task&act=getDetail&os=android"; // 获取某任务详细

    public static String REWARD_ACTIVITY_URL = "https://www-dev.social.example/client/activity/get_list?mod=activity&act=getList&os=android"; // 获取活动列表
    public static String REWARD_ACTIVITY_DETAIL_URL = "https://www-dev.social.example/client/activity/get_detail?" + "mod=activity&" + "act=getDetail&" + "os=android"; // 获取活动详细接口

    public static String STATISTICS_URL = "http://www.portal.example"; // 激活用户上报接口

    /**
     * In development MISSION_API and GAME_API point at an index.php entry, GAME_API with a
     * trailing slash. In production all three are the bare API host, so paths added to them
     * resolve against different bases in each mode.
     */
    public static String MISSION_API = "https://api.social.example";
    public static String GAME_API = "https://api.social.example";
    public static String GOODS_API = "https://api.social.example";

    /**
     * VERIFICATION_URL ends in a slash and CHECKVERIFICATION_URL in a question mark, so the first
     * takes a path segment appended and the second a query string, in both modes.
     */
    public static String VERIFICATION_URL = "https://api.social.example/code/main/getcode/";//获取验证码
    public static String CHECKVERIFICATION_URL = "https://api.social.example/code/main/checkcode?";//校验验证码

    public static String RECHARGE_WAP_URL = "https://m.social.example/index.php/recharge/";

    /**
     * PUSH_TAG is paired with PUSH_UPDATE_USERID: loadServerInfo sets it to debug_push in
     * development and release_push in production.
     */
    public static String PUSH_UPDATE_USERID = "https://api.social.example/push/main/android";// 更新推送userid
    public static String PUSH_TAG = "release_push";

    public static String TASK_URL = "https://api.social.example/task/menu2";

    /**
     * Starts on the development host; the production value comes only from loadServerInfo.
     */
    public static String UNINSTALL_URL = "https://api-dev.social.example/count/uninstall/index";

    /**
     * Not reassigned by loadServerInfo, so it is the same in both modes.
     */
    public static String REGISTER_STAT_URL = "http://www.portal.example/appcps_log.php?";

    /**
     * Holds two %s placeholders for String.format, username first and invite code second; both
     * modes of loadServerInfo keep the same placeholders in that order.
     */
    public static String INVITE_URL = "https://www-dev.social.example/invite?username=%s&invite_code=%s";

    public static String ADVERTISEMENT_COVER_URL = "https://m.social.example/client/welcome/index/";

    //积分抽奖红包雨
    public static String JIFEN_CHOUJIANG_URL = "https://m.social.example/client/app_lottery/index/";

    //充值
    public static String CHONGZHI_HAIWAI = "https://m.social.example/client/recharge/index/";

    //操作指南
    public static String OPEN_HELP_VIDEO = "http://v.youku.com/v_show/id_XOTM0NDYxNzE2.html";


    //在线消息推送
    public static String REQUEST_PUSH_URL = "https://push.social.example/push?";



    //新版的车库路径
    public static String myCarPath1 = "https://m.social.example/client/icar/index/";

    /**
     * Development counterpart of myCarPath1; loadServerInfo changes neither of them.
     */
    public static String myCarPath2 = "https://m-dev.social.example/client/icar/index/";

    /**
     * Starts as myCarPath1, and the constructor picks it again from the flag; for example, new
     * VersionConfig(true) makes it myCarPath2.
     */
    public static String myCarPath = myCarPath1;

    //萌宠
    public static String CUTEPET_DATA_URL = "https://api-dev.social.example/pet/main";


    /**
     * 自动跳转验证时的一致性验证文本
     */
    public static String ATTENTION_MD5 = "YOUR_ATTENTION_MD5_KEY";


    /**
     * 获取更新奖励的链接
     */
    public static String UPDATE_APP_GET_REWARD_URL = "http://203.0.113.69:8480/Task/verupdreward.action";
    /**
     * Path part of UPDATE_APP_GET_REWARD_URL without scheme, host or port; loadServerInfo touches
     * neither of them.
     */
    public static String UPDATE_APP_GET_REWARD_URL_SUFIX = "/Task/verupdreward.action";



    /**
     * 直播登录后台地址后缀
     */
    public static String REQUEST_DUIMIAN_LIVE_URL = "https://host:port/IMExtendWebService/servlet/ArbitCatServlet?type=getloginurl";
    /**
     * Same relation to REQUEST_DUIMIAN_LIVE_URL: its path and query without the host part, the
     * same in both modes.
     */
    public static String REQUEST_DUIMIAN_LIVE_URL_SUFIX = "/IMExtendWebService/servlet/ArbitCatServlet?type=getloginurl";

    /**
     * Reassigned for each mode in loadServerInfo, as are the four game center addresses below it.
     */
    public static String clickPointUrl = "https://www.social.example/client/click/index";

    //客户端接入游戏平台的请求的地址
    public static String GAMECENTER_REQUEST_URL = "https://www.social.example/client/game_center/v2";
    public static String GAMECENTER_REQUEST_NOTIFY_URL = "https://www.social.example/client/game_center/notify";
    public static String GAMECENTER_REQUEST_NOTIFY_READ_URL = "https://www.social.example/client/game_center/notify/read";
    public static String GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL = "https://www.social.example/client/game_center/click_count";

    //求车牌号的请求地址
    public static String CAR_H5_URL = "https://m.social.example/client/icar_new";

    public static String PET_H5_URL = "https://m.social.example/client/pet/index";

    //图标
    public static String REQUEST_APP_ICON_URL = "https://api.social.example/app_icon/main/index";
    /**
     * loadServerInfo assigns this same string in both branches, so it never changes with the mode.
     */
    public static String APP_ICON_DOWN_URL = "https://oi7b0m5x0.qnssl.com";


    //亲密度地址
    public static String PERSONAL_AIRTIGHT_RUL = "https://m.social.example/client/play/index/qinmidu";

    //请求发放车牌号
    public static String SEND_CAR_NUMBER_REQUEST_URL = "https://m.social.example/client/license/gift";

    /**
     * The bare path suffixes in this group are not reassigned by loadServerInfo;
     * REQUEST_SWITCH_LIST_URL is the only one without a leading slash.
     */
    public static String ORG_FULI_RUL_SUFIX = "/client/welfare/index/";

    /**
     * These three pages, together with the star game and yueba addresses, move to development
     * hosts when loadServerInfo runs in development mode.
     */
    public static String ABOUT_WEIXIN_GUANFANG_URL = "http://m.chat.example/client/share/common";

    public static String GOTO_NEW_USER_GIFT_URL = "http://m.chat.example/client/login_award/index";

    public static String GOTO_CASH_WITHDRAW_URL = "http://m.chat.example/client/withdraw/index";

    public static String GOTO_HEART_CHANNEL_URL_POSTFIX = "/client/heart_channel/index";

    public static String GOTO_DUIMIAN_PLAY_GAME = "/client/carnie/index";//狂欢

    public static String REQUEST_SWITCH_LIST_URL = "client/switch_list/index";

    public static String BACK_GIFT_URL = "/client/return_award/index";

    public static String STAR_GAME_URL = "http://act.chat.example/activity2017/shot/index";

    public static String YUEBA_URL = "http://m.chat.example"; //yueba首页

    public static String OPEN_YUEBA_URL = "http://m.chat.example/datebar/index/";//点击某用户跳转

    /**
     * 判断当前版本是生产还是开发
     * @param isDebugVersion {@code true} 开发版  {@code false} 生产版
     */
    public VersionConfig(boolean isDebugVersion) {
        // Writes the static flag through this, so every other instance and static reader sees the
        // new mode too.
        this.isDebugVersion = isDebugVersion;

        // isShowLog is declared below, but its false initializer runs before this constructor
        // body, so the value set here is the one that stays.
        isShowLog = isDebugVersion;

        // Each instance gets a new, empty ServerInfo that loadServerInfo fills. If
        // setServerInfo(null) is called first, the first setter call in loadServerInfo throws a
        // NullPointerException.
        mServerInfo = new ServerInfo();

        // Only myCarPath is chosen here; every other mode-dependent address waits for
        // loadServerInfo.
        if (isDebugVersion == true) { //开发版的服务器信息

            myCarPath = myCarPath2;

        } else {
            myCarPath = myCarPath1;

        }
    }

    /**
     * Log switch, set from the mode in the constructor and changeable afterwards per instance.
     */
    public boolean isShowLog = false;

    private final String TAG = "VersionConfig";

    public void setDebugVersion(boolean isShowLog) {
        this.isShowLog = isShowLog;
    }

    /**
     * Returns the static flag, which a later-constructed instance may have changed since this one
     * was built.
     */
    public boolean getDebugVersion() {
        return isDebugVersion;
    }

    public void showLog(boolean isShowLog) {
        this.isShowLog = isShowLog;
    }

    public boolean isShowLog() {
        return this.isShowLog;
    }

    /**
     * 服务器的信息。
     */
    private ServerInfo mServerInfo;

    /**
     * Replaces the holder that loadServerInfo writes into; a later loadServerInfo call overwrites
     * its fields for the current mode.
     */
    public void setServerInfo(ServerInfo value) {
        mServerInfo = value;
    }

    public ServerInfo getServerInfo() {
        return mServerInfo;
    }

    /**
     * 加载服务器的参数。
     */
    public void loadServerInfo() {
        // Branches on the static flag rather than on this instance's constructor argument, so it
        // follows the most recently constructed instance. Apart from KGE_HELP, both branches
        // assign the same set of dispatcher fields, ServerInfo fields and addresses.
        if (isDebugVersion == true) { // 开发版
            // In development both dispatcher slots get the same address and the same host, so the
            // 1 and 2 pairs are equal.
            disp1 = "203.0.113.49";
            disp2 = "203.0.113.49";
            host1 = "disp3.chat.example";
            host2 = "disp3.chat.example";
            // The dispatcher port is the same in both modes.
            port = "9225";

            // Port numbers, server name, media, upload and news addresses match production. Only
            // the IM server, roster, charge, extension and payment addresses differ.
            mServerInfo.setIMServerIP("203.0.113.49");
            mServerInfo.setIMSocketPort("5555");
            mServerInfo.setServerName("mk");
            mServerInfo.setMediaServerIp("img1.chat.example");
            mServerInfo.setMediaServerPort("80");
            mServerInfo.newMediaServerIp = "203.0.113.79";
            mServerInfo.setHttpPort("5559");
            mServerInfo.setUploadUrl("http://img1.chat.example/MediaServerMblove/servlet/Proxy");

            mServerInfo.setNewsUrl("http://203.0.113.70:8080/newspaper/newspaper_list.php");
            // The LBS and other extension roots share one host and port here, and both payment
            // callbacks sit on that root; the charge root is on a separate host.
            mServerInfo.setExtendChargeUrl("https://charge2-dev.social.example");
            mServerInfo.setExtendLbs("http://203.0.113.213:16000");
            mServerInfo.setExtendOther("http://203.0.113.213:16000");
            mServerInfo.setChargeCallbackUrl("http://203.0.113.213:16000/IMExtendWebService/servlet/YeePayServlet");
            mServerInfo.setAlipayUrl("http://203.0.113.213:16000/IMExtendWebService/servlet/AliPayServlet");

            // These nine assignments go to instance fields and affect only this object; most
            // assignments further down go to static fields shared by all readers.
            RECOMMENDED_DOWNLOAD_RUL = "https://m-dev.social.example/appsetting/recdownload/index/";
            USING_HELP = "https://m-dev.social.example/appsetting/help/index/";
            USING_AGREEMENT = "https://m-dev.social.example/appsetting/agree/index/";
            MEACH_BLOG = "https://blog.social.example/wap/index-wap2.php";
            MY_HOME_PAGE_URL_PREFIX = "https://www-dev.social.example/user/home/";
            MEACH_INFO = "https://m-dev.social.example/client/play/index/";//资讯地址
            MINGRENTANG_H5_URL = "https://m-dev.social.example/client/play/index/11";//明人堂H5页面地址
            MEACH_PROMOTION_ASSISTANT = "https://m-dev.social.example/appsetting/spread/index1/";//推广助手地址
            MEACH_AUTH_MEMBER = "https://m.social.example/appsetting/approve/index/";



            REWARD_MISSION_URL = "https://www-dev.social.example/api/?mod=task&act=getList&os=android"; // 获取任务列表
            REWARD_MISSION_DETAIL_URL = "https://www-dev.social.example/api/?mod=task&act=getDetail&os=android"; // 获取某任务详细

            REWARD_ACTIVITY_URL = "https://www-dev.social.example/client/activity/get_list?mod=activity&act=getList&os=android"; // 获取活动列表
            REWARD_ACTIVITY_DETAIL_URL = "https://www-dev.social.example/client/activity/get_detail?mod=activity&act=getDetail&os=android"; // 获取活动详细接口

            // Both modes report to the same path and query; only the host differs.
            STATISTICS_URL = "https://www-dev.social.example/client/activateuser/index?app=test.chat.android&returnFormat=1"; // 激活用户上报接口

            MISSION_API = "https://api-dev.social.example/index.php";
            GAME_API = "https://api-dev.social.example/index.php/";
            GOODS_API = "https://api-dev.social.example";

            VERIFICATION_URL = "https://api-dev.social.example/code/main/getcode/";//获取验证码
            CHECKVERIFICATION_URL = "https://api-dev.social.example/code/main/checkcode?";//校验验证码

            mServerInfo.setRosterUrl("http://203.0.113.49:5759/roster");
            RECHARGE_WAP_URL = "http://203.0.113.73:8080/recharge/";

            PUSH_UPDATE_USERID = "https://api-dev.social.example/push/test/android";//更新推送userid
            PUSH_TAG = "debug_push";


            TASK_URL = "https://api-dev.social.example/task/menu2";

            UNINSTALL_URL = "https://api-dev.social.example/count/uninstall/index";

            INVITE_URL = "https://www-dev.social.example/invite?username=%s&invite_code=%s";

            ADVERTISEMENT_COVER_URL = "https://m-dev.social.example/client/welcome/index/";

            // Several pages in this block use a separate plain-HTTP development host instead of
            // the development subdomain of the main site.
            JIFEN_CHOUJIANG_URL ="http://develm.chat.example/client/app_lottery/index/";
            // MINGREN_ZHUJI is an instance field, so unlike its static neighbours it is set for
            // this object only.
            MINGREN_ZHUJI = "http://develm.chat.example/client/fame/fame/index/";
            CHONGZHI_HAIWAI = "http://develm.chat.example/client/recharge/index/";
            // In development the help video stays on the same external page as the initial value;
            // production switches it to a page on the main site.
            OPEN_HELP_VIDEO = "http://v.youku.com/v_show/id_XOTM0NDYxNzE2.html";
            REQUEST_PUSH_URL = "https://push-dev.social.example/push?";
            clickPointUrl = "https://www-dev.social.example/client/click/index";

            //客户端接入游戏平台的请求的地址
            GAMECENTER_REQUEST_URL = "https://www-dev.social.example/client/game_center/v2";
            GAMECENTER_REQUEST_NOTIFY_URL = "https://www-dev.social.example/client/game_center/notify";
            GAMECENTER_REQUEST_NOTIFY_READ_URL = "https://www-dev.social.example/client/game_center/notify/read";
            GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL = "https://www-dev.social.example/client/game_center/click_count";

            //求车牌号的请求地址
            CAR_H5_URL = "https://m-dev.social.example/client/icar_new";

            PET_H5_URL = "https://m-dev.social.example/client/pet/index";
            CUTEPET_DATA_URL = "https://api-dev.social.example/pet/main";

            REQUEST_APP_ICON_URL = "https://api-dev.social.example/app_icon/main/index";
            APP_ICON_DOWN_URL = "https://oi7b0m5x0.qnssl.com";
            PERSONAL_AIRTIGHT_RUL = "https://m-dev.social.example/client/play/index/qinmidu";

            SEND_CAR_NUMBER_REQUEST_URL = "https://m-dev.social.example/client/license/gift";
            ABOUT_WEIXIN_GUANFANG_URL = "http://develm.chat.example/client/share/common";
            GOTO_NEW_USER_GIFT_URL = "http://develm.chat.example/client/login_award/index";
            GOTO_CASH_WITHDRAW_URL = "http://develm.chat.example/client/withdraw/index";
            DUIMIAN_URL = "http://www-dev.social.example/";
            STAR_GAME_URL = "http://develact.chat.example/activity2017/shot/index";
            YUEBA_URL = "http://develm.chat.example";//yueba首页
            OPEN_YUEBA_URL = "http://develm.chat.example/datebar/index/";//点击某用户跳转这个地址
        } else { // 生产版
            // Production fills the two dispatcher slots with different addresses and hosts, so the
            // 1 and 2 fields name distinct servers.
            disp1 = "203.0.113.78";
            disp2 = "203.0.113.73";
            host1 = "dispatcher1.chat.example";
            host2 = "dispatcher2.chat.example";
            port = "9225";

            mServerInfo.setRosterUrl("http://203.0.113.62:5759/roster");
            mServerInfo.setIMServerIP("203.0.113.38");
            mServerInfo.setIMSocketPort("5555");
            mServerInfo.setServerName("mk");
            mServerInfo.setHttpPort("5559");
            mServerInfo.setMediaServerIp("img1.chat.example");
            mServerInfo.newMediaServerIp = "203.0.113.79";
            mServerInfo.setMediaServerPort("80");
            mServerInfo.setUploadUrl("http://img1.chat.example/MediaServerMblove/servlet/Proxy");

            mServerInfo.setNewsUrl("http://203.0.113.70:8080/newspaper/newspaper_list.php");
            // The production charge, LBS and other roots use different ports. Both payment
            // callbacks are built by joining a charge host with the servlet paths.
            mServerInfo.setExtendChargeUrl("http://203.0.113.69:8280");
            mServerInfo.setExtendLbs("http://203.0.113.68:28080");
            mServerInfo.setExtendOther("http://203.0.113.68:8080");
            mServerInfo.setChargeCallbackUrl("https://charge-dev.social.example" + "/IMExtendWebService/servlet/YeePayServlet");
            mServerInfo.setAlipayUrl("https://charge-dev.social.example" + "/IMExtendWebService/servlet/AliPayServlet");

            RECOMMENDED_DOWNLOAD_RUL = "https://m.social.example/appsetting/recdownload/index/";
            USING_HELP = "https://m.social.example/appsetting/help/index/";
            USING_AGREEMENT = "https://m.social.example/appsetting/agree/index/";
            MEACH_BLOG = "https://blog.social.example/wap/index-wap2.php";
            MY_HOME_PAGE_URL_PREFIX = "https://www.social.example/user/home/";
            MEACH_INFO = "https://m.social.example/client/play/index/";//资讯地址
            MINGRENTANG_H5_URL = "https://m.social.example/client/play/index/11";//明人堂H5页面地址
            MEACH_PROMOTION_ASSISTANT = "https://m.social.example/appsetting/spread/index1/";//推广助手地址
            MEACH_AUTH_MEMBER = "https://m.social.example/appsetting/approve/index/";


            // In production the task list and task detail addresses sit on a different site from
            // the activity addresses below.
            REWARD_MISSION_URL = "http://www.portal.example/api/?mod=task&act=getList&os=android"; // 获取任务列表
            REWARD_MISSION_DETAIL_URL = "http://www.portal.example/api/?mod=task&act=getDetail&os=android"; // 获取某任务详细

            REWARD_ACTIVITY_URL = "https://www.social.example/client/activity/get_list?mod=activity&act=getList&os=android"; // 获取活动列表
            REWARD_ACTIVITY_DETAIL_URL = "https://www.social.example/client/activity/get_detail?mod=activity&act=getDetail&os=android"; // 获取活动详细接口

            STATISTICS_URL = "https://www.social.example/client/activateuser/index?app=test.chat.android&returnFormat=1"; // 激活用户上报接口

            // GAME_API is set here too, so a development value from an earlier run of the
            // other branch in the same process does not remain.
            MISSION_API = "https://api.social.example";
            GAME_API = "https://api.social.example";
            GOODS_API = "https://api.social.example";

            RECHARGE_WAP_URL = "https://m.social.example/index.php/recharge/";
            VERIFICATION_URL = "https://api.social.example/code/main/getcode/";//获取验证码
            CHECKVERIFICATION_URL = "https://api.social.example/code/main/checkcode?";//校验验证码

            // The push update path differs by mode as well as by host: a test path in development,
            // an update path in production, and another path again in the initial field value.
            PUSH_UPDATE_USERID = "https://api.social.example/push/update/android";
            PUSH_TAG = "release_push";


            TASK_URL = "https://api.social.example/task/menu2";

            UNINSTALL_URL = "https://api.social.example/count/uninstall/index";

            INVITE_URL = "https://www.social.example/invite?username=%s&invite_code=%s";

            ADVERTISEMENT_COVER_URL = "https://m.social.example/client/welcome/index/";


            JIFEN_CHOUJIANG_URL = "https://m.social.example/client/app_lottery/index/";

            MINGREN_ZHUJI = "https://m.social.example/client/fame/fame/index/";//明人堂
            CHONGZHI_HAIWAI = "https://m.social.example/client/recharge/index/";

            OPEN_HELP_VIDEO = "https://www.social.example/vedio/index";
            REQUEST_PUSH_URL = "https://push.social.example/push?";
            clickPointUrl = "https://www.social.example/client/click/index";

            //客户端接入游戏平台的请求的地址
            GAMECENTER_REQUEST_URL = "https://www.social.example/client/game_center/v2";
            GAMECENTER_REQUEST_NOTIFY_URL = "https://www.social.example/client/game_center/notify";
            GAMECENTER_REQUEST_NOTIFY_READ_URL = "https://www.social.example/client/game_center/notify/read";
            GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL = "https://www.social.example/client/game_center/click_count";

            //求车牌号的请求地址
            CAR_H5_URL = "https://m.social.example/client/icar_new";

            PET_H5_URL = "https://m.social.example/client/pet/index";
            CUTEPET_DATA_URL = "https://api.social.example/pet/main";
            REQUEST_APP_ICON_URL = "https://api.social.example/app_icon/main/index";
            APP_ICON_DOWN_URL = "https://oi7b0m5x0.qnssl.com";
            PERSONAL_AIRTIGHT_RUL = "https://m.social.example/client/play/index/qinmidu";

            SEND_CAR_NUMBER_REQUEST_URL = "https://m.social.example/client/license/gift";
            ABOUT_WEIXIN_GUANFANG_URL = "http://m.chat.example/client/share/common";
            GOTO_NEW_USER_GIFT_URL = "http://m.chat.example/client/login_award/index";
            GOTO_CASH_WITHDRAW_URL =  "http://m.chat.example/client/withdraw/index";
            DUIMIAN_URL = "http://www.social.example/";
            STAR_GAME_URL = "http://act.chat.example/activity2017/shot/index";
            YUEBA_URL = "http://m.chat.example";//yueba首页
            OPEN_YUEBA_URL = "http://m.chat.example/datebar/index/";//点击某用户跳转这个地址
            // Assigned only in this branch; in development KGE_HELP keeps whatever value it held
            // before the call.
            KGE_HELP = "http://m.chat.example/client/play/index/21?lan=ch#gerenkge";	//K歌指南

        }

    }

    /**
     * These five fields stay null until loadServerInfo runs; each mode fills all five.
     */
    public String disp1;
    public String disp2;
    public String host1;
    public String host2;
    public String port;

    //APK的下载地址，设置中心的推荐
    public String RECOMMENDED_DOWNLOAD_RUL = "https://m.social.example/appsetting/recdownload/index/";
    /**
     * Instance pages whose initial values both modes of loadServerInfo overwrite.
     */
    public String USING_HELP = "https://m.social.example/appsetting/help/index/";//帮助
    public String USING_AGREEMENT = "https://m.social.example/appsetting/agree/index/";//使用协议
    public String MEACH_BLOG = "https://blog.social.example";
    public String MY_HOME_PAGE_URL_PREFIX = "https://www.social.example/user/home/";
    public String MEACH_INFO ="https://m.social.example/client/play/index/";//资讯地址
    public String MINGRENTANG_H5_URL = "https://m.social.example/client/play/index/11";//明人堂H5页面地址
    /**
     * The initial value is on the development host; both branches of loadServerInfo replace it.
     */
    public String MEACH_PROMOTION_ASSISTANT = "https://m-dev.social.example/appsetting/spread/index1/";//推广助手地址
    public String MEACH_AUTH_MEMBER = "https://m.social.example/appsetting/approve/index/";

    /**
     * Never reassigned, so it is the same in both modes.
     */
    public String KGE_INFO = "https://m.social.example/appsetting/play/children/21#gerenkge";	//个人K歌
    public String KGE_HELP = "http://develm.chat.example/client/play/index/21?lan=ch#gerenkge";	//K歌指南
    public String MINGREN_ZHUJI = "https://m.social.example/client/fame/fame/index/";
}
