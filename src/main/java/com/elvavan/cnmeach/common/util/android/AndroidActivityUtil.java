/*
 * Reads every phone number in the device contacts on a new background thread and turns each one
 * into a User. The list, or a failure, is then reported back on the activity's UI thread. The
 * listener gets exactly one call per load, always on the main thread, so it can touch views
 * directly.
 */
package com.elvavan.cnmeach.common.util.android;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * 读手机通讯录(名字和号码), 在后台线程读, 结果在主线程交给 ContactsLoadListener.
 */
public class AndroidActivityUtil {

    /** 通讯录读完(每个号码一个 User: 昵称为名字, 手机为号码), 或读不了 */
    public interface ContactsLoadListener {
        void onLoadFinish(ArrayList<User> users);

        void onError();
    }

    private static final AndroidActivityUtil INSTANCE = new AndroidActivityUtil();

    public static AndroidActivityUtil getInstance() {
        return INSTANCE;
    }

    private AndroidActivityUtil() {
    }

    /**
     * Each call starts its own thread, so overlapping calls run independently and each delivers
     * its own result. The listener must not be null, because it is called without a check.
     */
    public void loadPhoneContacts(final Activity activity, final ContactsLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<User> users = new ArrayList<User>();
                boolean ok = true;
                Cursor c = null;
                try {
                    // Without READ_CONTACTS permission the query throws SecurityException, which
                    // is a RuntimeException, so the catch below turns it into onError.
                    c = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    // A null cursor just ends the loop, so that case reports an empty list through
                    // onLoadFinish rather than an error.
                    while (c != null && c.moveToNext()) {
                        String number = c.getString(1);
                        if (number == null) {
                            continue;
                        }
                        User user = new User();
                        user.setNick(c.getString(0));
                        // Spaces and hyphens are stripped, e.g. "138 1234-5678" becomes
                        // "13812345678"; other characters such as "+" are kept.
                        user.setPhone(number.replace(" ", "").replace("-", ""));
                        users.add(user);
                    }
                } catch (RuntimeException e) {
                    // On failure the users gathered so far are dropped, and only onError is
                    // called.
                    ok = false;
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final values.
                final boolean success = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onLoadFinish(users);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }
}
