package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.ShowPetBean;
import com.elvavan.cnmeach.module.throwball.Ball;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.dalrira.IconBean;
import net.dalrira.NewMyInfo;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.VipBean;

/**
 * Keeps the signed-in user's own data between runs: the vcard, the system settings, the icon,
 * org, VIP and pet configuration the server sent, and a few per-account dates and flags. Each is
 * stored as JSON in the account's private preferences.
 */
public class AccountManager {

    private static final String PREFS = "account";
    private static final String KEY_VCARD = "my_vcard";
    private static final String KEY_SETTINGS = "system_settings";
    private static final String KEY_ORG_CONFIG = "org_config";
    private static final String KEY_VIP_CENTER = "vip_center";
    private static final String KEY_NEW_MY_INFO = "new_my_info";
    private static final String KEY_THROW_BALL = "my_throw_ball";
    private static final String KEY_PET = "my_pet";
    private static final String KEY_LOVE_BALL_TIME = "love_ball_dating_time";
    private static final String KEY_SUCCESS_DATE_TIME = "success_date_time";
    private static final String KEY_CHECK_FRIENDS = "check_user_friends";
    private static final String KEY_INTIMATE_FRIEND = "intimate_friend";
    private static final String KEY_ACTIVATION = "activation_success";
    /** The love-ball dating alert shows at most once a day. */
    private static final long LOVE_BALL_ALERT_INTERVAL = 24L * 3600 * 1000;

    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return App.ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void save(String key, Object value) {
        try {
            prefs().edit().putString(key, value == null ? null : gson.toJson(value)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <T> T load(String key, Type type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- vcard and settings ----

    public static void saveMyVcard(User user) {
        save(KEY_VCARD, user);
    }

    /** The saved vcard, or an empty one (an empty one has an empty nick, never null). */
    public static User loadMyVcard() {
        User user = load(KEY_VCARD, User.class);
        if (user == null) {
            user = new User();
        }
        if (user.getNick() == null) {
            user.setNick("");
        }
        return user;
    }

    public static void saveSystemSettings(SystemSettings settings) {
        save(KEY_SETTINGS, settings);
    }

    /** The saved settings, or the defaults. */
    public static SystemSettings loadSystemSettings() {
        SystemSettings settings = load(KEY_SETTINGS, SystemSettings.class);
        return settings != null ? settings : new SystemSettings();
    }

    // ---- configuration the server sent ----

    public static void saveAppIcon(IconBean bean, String key) {
        save(key, bean);
    }

    public static void saveOrgConfigInfo(OrgConfigInfoBean config) {
        save(KEY_ORG_CONFIG, config);
    }

    public static OrgConfigInfoBean loadOrgConfigInfo() {
        OrgConfigInfoBean config = load(KEY_ORG_CONFIG, OrgConfigInfoBean.class);
        return config != null ? config : new OrgConfigInfoBean();
    }

    public static ArrayList<VipBean> loadVipCenterInfo() {
        ArrayList<VipBean> list = load(KEY_VIP_CENTER, new TypeToken<ArrayList<VipBean>>() {}.getType());
        return list != null ? list : new ArrayList<VipBean>();
    }

    public static void saveNewMyInfo(NewMyInfo info) {
        save(KEY_NEW_MY_INFO, info);
    }

    /** The "me" page's info as the server last sent it (see UserVcard1Parser), or null. */
    public static NewMyInfo loadNewMyInfo() {
        return load(KEY_NEW_MY_INFO, NewMyInfo.class);
    }

    public static ArrayList<Ball> loadMyThrowBall() {
        ArrayList<Ball> list = load(KEY_THROW_BALL, new TypeToken<ArrayList<Ball>>() {}.getType());
        return list != null ? list : new ArrayList<Ball>();
    }

    public static void saveMyPetInfo(ShowPetBean.Showpet pet) {
        save(KEY_PET, pet);
    }

    // ---- per-account dates and flags ----

    public static void setLoveBallDatingTime() {
        prefs().edit().putLong(KEY_LOVE_BALL_TIME, System.currentTimeMillis()).commit();
    }

    /** True when the love-ball dating alert was not shown within the last day. */
    public static boolean isShowLoveBallDatingAlert() {
        long last = prefs().getLong(KEY_LOVE_BALL_TIME, 0L);
        return System.currentTimeMillis() - last >= LOVE_BALL_ALERT_INTERVAL;
    }

    public static void setSuccessDateTime(long time) {
        prefs().edit().putLong(KEY_SUCCESS_DATE_TIME, time).commit();
    }

    public static void setCheckUserFriends(boolean checked) {
        prefs().edit().putBoolean(KEY_CHECK_FRIENDS, checked).commit();
    }

    public static void setIntimateFriend(boolean intimate) {
        prefs().edit().putBoolean(KEY_INTIMATE_FRIEND, intimate).commit();
    }

    /** Whether this device's activation was reported successfully. */
    public static boolean isActiviySusccess() {
        return prefs().getBoolean(KEY_ACTIVATION, false);
    }

    public static void setActiviySusccess(boolean success) {
        prefs().edit().putBoolean(KEY_ACTIVATION, success).commit();
    }
}
