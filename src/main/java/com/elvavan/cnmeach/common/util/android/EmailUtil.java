/*
 * Builds a mailto intent with optional subject and body extras and starts a mail app. If no app
 * can handle it, a toast says so and the exception does not escape.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * 打开邮件应用写信给 to(主题和正文可为空), 由用户发送.
 */
public class EmailUtil {

    public static void sendEmail(Context context, String to, String subject, String body) {
        // A null recipient gives a bare "mailto:", so the user fills in the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.getInstance().show("没有可用的邮件应用");
        }
    }
}
