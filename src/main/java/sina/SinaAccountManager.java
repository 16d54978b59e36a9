/*
 * A singleton that writes the Weibo uid and nickname to the private "sina_account" preferences,
 * replacing both keys each time.
 */
package sina;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记下第三方登录用的微博账号(uid 与昵称).
 */
public class SinaAccountManager {
    private static final String PREFS = "sina_account";
    private static SinaAccountManager instance;

    public static synchronized SinaAccountManager getInstance() {
        if (instance == null) {
            instance = new SinaAccountManager();
        }
        return instance;
    }

    /** 存下 uid 与昵称, 替换先前存的 */
    public void saveUserInfo(Context context, String uid, String nickname) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString("uid", uid).putString("nickname", nickname).apply();
    }
}
