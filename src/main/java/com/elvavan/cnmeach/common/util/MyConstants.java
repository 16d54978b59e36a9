/*
 * Holds only string constants and no logic, grouped by blank lines into tip flags and other
 * stored-value keys, car identifiers, CLASS_ identifiers, intent action names, the package name
 * and host names. Every field above CAR_DANCHE except DUIMIAN_LIVE_URL and
 * DUIMIAN_LIVE_URL_ENDTIME is public static but not final, so any class can reassign it at run
 * time and every later reader sees the new value. The final fields are compile-time constants that
 * javac copies into each class that uses them, so changing one needs those users recompiled.
 */
package com.elvavan.cnmeach.common.util;

/**
 * No constructor is declared, so Java supplies a public no-argument one; the class can be
 * instantiated even though every member is static.
 */
public class MyConstants {
    /**
     * Readers put the current account's username in front of these three at each use, as they do
     * for the KTV and voice-live tips, so each tip flag is separate per account.
     */
    public static String FIRST_REGISTER_USER_THROW_BALL_TIP = "register_uer_throw_ball_tip";
    public static String FIRST_REGISTER_USER_MARRY_TIP = "register_uer_marry_tip";
    public static String FIRST_REGISTER_USER_MY_TASK_TIP = "register_uer_my_task_tip";
    /**
     * No username prefix, so this flag and the ones below are shared by every account on the
     * device, unless a reader adds one.
     */
    public static String FIRST_REGISTER_USER_KTV_TIP = "register_uer_ktv_tip";
    public static String FIRST_REGISTER_USER_VOICE_LIVE_TIP = "register_uer_voice_live_tip";
    public static String FIRST_REGISTER_USER_RECEIVE_GIFT_SETTING_TIP = "register_uer_receive_gift_setting_tip";
    public static String FIRST_REGISTER_USER_SETTING_FORGIFT_TIP = "register_uer_setting_forgift_tip";
    /**
     * Unlike its neighbours, this value starts with register_ alone and has no uer_ part, so a
     * lookup must use the literal text rather than assume the shared prefix.
     */
    public static String FIRST_REGISTER_MIMI_TIP = "register_mimi_tip";

    public static String FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP = "register_uer_duimian_live_tip";
    /** 服务器给的直播页地址存在设置里的键, 和它有效到的时间(毫秒)的键 */
    public static final String DUIMIAN_LIVE_URL = "duimian_live_url";
    /**
     * Both DUIMIAN_LIVE_URL keys are final, unlike the tip flags around them, so they are fixed at
     * compile time and cannot be reassigned.
     */
    public static final String DUIMIAN_LIVE_URL_ENDTIME = "duimian_live_url_endtime";

    public static String FIRST_REGISTER_USER_HEART_CHANNEL_TIP = "register_uer_heart_channel_tip";

    public static String FIRST_REGISTER_USER_WAWAJI_TIP = "register_uer_wawaji_tip";
    public static String FIRST_REGISTER_USER_YUEBA_TIP = "register_uer_yueba_tip";
    /**
     * These two keys begin with newuser_ rather than register_uer_, so they do not share the tip
     * flags' prefix though they sit in the same non-final group.
     */
    public static String NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG = "newuser_isshow_receive_silver_gift_dialog";
    public static String NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG = "newuser_isshow_receive_gold_gift_dialog";

    /**
     * This group up to SAVE_TLS_PORT is still non-final; only the key text lives here, and what is
     * stored under each key is decided by the code that writes it.
     */
    public static String SAVE_APPICON_NO_TIME = "save_appicon_no_time";
    public static String SAVE_APPICON_HAVE_TIME = "save_appicon_have_time";
    public static String SAVE_MYPET_INFO = "save_mypet_info";
    public static String FIRST_INTO_PLAY_MEACH = "first_into_play_meach";
    public static String FIRST_INTO_BUY_PROPS = "first_into_buy_props";
    public static String APP_PRAISE_LATER_TIME = "app_praise_later_time";
    public static String APP_PRAISE_LATER_CLICK = "app_praise_later_click";
    public static String APP_SPLASH_AD_DATA = "app_splash_ad_data";
    public static String APPRENTICEBEG_NEW_COUNT_NUM = "apprenticebeg_new_count_num";
    public static String NEW_VISIT_MSG_NEW_COUNT_NUM = "new_visit_msg_new_count_num";
    public static String SAVE_TLS_PORT = "save_tls_port";

    /**
     * Each car value is the same upper-case text as its constant name, unlike the lower-case keys
     * elsewhere; String.equals is case-sensitive, so "car_danche" would not match CAR_DANCHE.
     */
    public static final String CAR_DANCHE = "CAR_DANCHE";
    public static final String CAR_QICHE = "CAR_QICHE";
    public static final String CAR_SHENGDAN_XUEQIAO = "CAR_SHENGDAN_XUEQIAO";
    public static final String CAR_LANGMAN_XUEQIAO = "CAR_LANGMAN_XUEQIAO";
    public static final String CAR_PAOCHE = "CAR_PAOCHE";
    public static final String DOUBLECAR_PAOCHE = "DOUBLECAR_PAOCHE";

    /**
     * Final String constants with equal text are interned, so two of these compare equal with ==
     * as well as equals; most values are the constant name in lower case, e.g. CLASS_HOME_FANS
     * holds class_home_fans.
     */
    public static final String CLASS_HOME_HEAD_FOLLOW = "class_home_head_follow";
    public static final String CLASS_HOME_HOBBY = "class_home_hobby";
    public static final String CLASS_HOME_HONORS = "class_home_honors";
    public static final String CLASS_HOME_GLAMOUR = "class_home_glamour";
    public static final String CLASS_HOME_FANS = "class_home_fans";
    public static final String CLASS_HOME_MORE = "class_home_more";
    public static final String CLASS_HOME_MORE_INFO = "class_home_more_info";
    public static final String CLASS_HOME_ALBUMS = "class_home_albums";

    public static final String CLASS_HOME_FOLLOW = "class_home_follow";
    public static final String CLASS_HOME_MARRY = "class_home_marry";
    public static final String CLASS_HOME_PROTECT = "class_home_protect";
    public static final String CLASS_HOME_NOTICE = "class_home_notice";
    public static final String CLASS_HOME_AIT = "class_home_ait";
    public static final String CLASS_HOME_JUDGE = "class_home_judge";
    public static final String CLASS_HOME_AUTH = "class_home_auth";
    public static final String CLASS_HOME_GIFT = "class_home_gift";
    public static final String CLASS_HOME_GIFT_MORE = "class_home_gift_more";
    public static final String CLASS_HOME_TEACHER = "class_home_teacher";
    public static final String CLASS_HOME_MARSTER = "class_home_master";
    public static final String CLASS_HOME_SWORN = "class_home_sworn";
    public static final String CLASS_HOME_SENDGIFT = "class_home_sendgift";
    public static final String CLASS_HOME_GET_JUDGE = "class_home_get_judge";
    public static final String CLASS_ORG = "class_org";
    public static final String CLASS_SWORN = "class_sworn";
    public static final String CLASS_MEET = "class_meet";
    public static final String CLASS_GAME = "class_game";
    public static final String CLASS_ORG_TAB_TOP = "class_org_tab_top";
    public static final String CLASS_PLAZA = "class_plaza";
    public static final String CLASS_PLAZA_TAB_TOP = "class_plaza_tab_top";

    public static final String CLASS_PERSONAL_CLUB = "class_personal_club";
    public static final String CLASS_PERSONAL_INFO = "class_personal_info";
    public static final String CLASS_PERSONAL_RELATIONS = "class_personal_relations";
    public static final String CLASS_PERSONAL_HONORS = "class_personal_honors";
    public static final String CLASS_PERSONAL_ALBUMS = "class_personal_albums";
    public static final String CLASS_PERSONAL_TASK = "class_personal_task";
    public static final String CLASS_PERSONAL_FANS = "class_personal_fans";
    public static final String CLASS_PERSONAL_MALL = "class_personal_mall";

    public static final String CLASS_PERSONAL_AUTH = "class_personal_auth";
    public static final String CLASS_PERSONAL_GIFT = "class_personal_gift";

    public static final String CLASS_PERSONAL_PROPS = "class_personal_props";

    public static final String CLASS_PERSONAL_DRESSUP = "class_personal_dressup";
    public static final String CLASS_PERSONAL_SET = "class_personal_set";

    public static final String CLASS_DUIMIAN = "class_duimian";
    public static final String CLASS_DUIMIAN_LIVE = "class_duimian_live";

    public static final String CLASS_SEX_CHOOICE = "class_sex_chooice";

    public static final String CLASS_SHOUYE_AD = "class_shouye_ad";

    public static final String CLASS_NEW_USER_GIFT = "class_new_user_gift";
    public static final String CLASS_RECHARGE_AWARD = "class_recharge_award";

    public static final String CLASS_ACTCENTER = "class_actcenter";
    public static final String CLASS_FIND = "class_find";
    public static final String CLASS_FIND_HEART_CHANNEL = "class_heart_channel";

    public static final String CLASS_HONORS_HALL = "class_honors_hall";

    public static final String CLASS_ARRIAGE_HALL = "class_arriage_hall";

    public static final String CLASS_FAME_HALL = "class_fame_hall";

    public static final String CLASS_RANKING = "class_ranking";

    public static final String CLASS_WALLET = "class_wallet";

    /**
     * These five values start with leyuan_ and lack the class_ prefix the other CLASS_ values
     * carry, so a startsWith("class_") test would not match them.
     */
    public static final String CLASS_LEYUAN_TRUEWORD = "leyuan_trueword";
    public static final String CLASS_LEYUAN_DRAWPIC = "leyuan_drawpic";
    public static final String CLASS_LEYUAN_GUESSSONG = "leyuan_guesssong";
    public static final String CLASS_LEYUAN_ADVENTURE = "leyuan_adventure";
    public static final String CLASS_LEYUAN_INTERFACE = "leyuan_interface";

    public static final String CLASS_BALL = "class_ball";

    public static final String CLASS_ROOM = "class_room";
    public static final String CLASS_MESSAGE = "class_message";
    public static final String CLASS_CAR = "class_car";
    public static final String CLASS_NEAR = "class_near";
    public static final String CLASS_MY = "class_my";

    /**
     * Here each value is the full constant name in lower case, e.g. CLASS_dm_search holds
     * class_dm_search.
     */
    public static final String CLASS_dm_plaza_shaixuan = "class_dm_plaza_shaixuan";
    public static final String CLASS_dm_org_shaixuan = "class_dm_org_shaixuan";
    public static final String CLASS_dm_org_game = "class_dm_org_game";
    public static final String CLASS_dm_voicelive = "class_dm_voicelive";
    public static final String CLASS_dm_shimen = "class_dm_shimen";
    public static final String CLASS_dm_search = "class_dm_search";
    public static final String CLASS_dm_yueba = "class_dm_yueba";
    public static final String CLASS_dm_kge = "class_dm_kge";
    public static final String CLASS_dm_wawaji = "class_dm_wawaji";
    public static final String CLASS_dm_plaza_prop = "class_dm_plaza_prop";
    public static final String CLASS_dm_plaza_night_type = "class_dm_plaza_night_type";

    /**
     * Action values start with the same text MYPACKAGE holds, then a dot and the constant name,
     * e.g. com.elvavan.cnmeach.NEW_BALL_ACTION.
     */
    public static final String NEW_BALL_ACTION = "com.elvavan.cnmeach.NEW_BALL_ACTION";
    /**
     * Sits among the action names, but its value is a bare lower-case key with no package prefix.
     */
    public static final String ISCLICKGAME = "isclickgame";

    public static final String NOTIFY_UI_NEWLIGHTHONOR = "com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR";

    /**
     * Matches the prefix of every action constant in this class; being final, its text is inlined
     * into each class that reads it.
     */
    public static final String MYPACKAGE = "com.elvavan.cnmeach";

    /**
     * Values are host names only, with no scheme or path, so they suit matching against part of a
     * URL but are not complete URLs on their own.
     */
    public static final String HUAWEI_DOWNLOADURL = "huaweidevice.com";
    public static final String VIVO_DOWNLOADURL = "apk.vivo.com";
    public static final String OPPO_DOWNLOADURL = "oppo.com";

    public static final String THROW_BALL_NEW_RECEIVE_NUM = "throw_ball_new_receive_num";
    public static final String THROW_BALL_NEW_UNREAD_NUM = "throw_ball_new_read_num";

    public static final String FRIEND_FRAGMENT_MENU_ACTION = "com.elvavan.cnmeach.FRIEND_FRAGMENT_MENU_ACTION";

    public static final String CLICK_CUTEPET_ACTION = "com.elvavan.cnmeach.CLICK_CUTEPET_ACTION";

    /**
     * These two actions differ only in their last word; Android matches intent actions as whole
     * strings, so a receiver registered for one does not get the other.
     */
    public static final String MSG_FRAGMENT_NOCHAT_ACTION = "com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION";
    public static final String MSG_FRAGMENT_SHAKE_ACTION = "com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION";
}
