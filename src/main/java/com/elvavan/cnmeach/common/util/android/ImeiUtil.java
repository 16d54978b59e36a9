/*
 * Returns the system ANDROID_ID as the device identifier, never null. Also opens the SMS app with
 * the recipient and body already filled in; if no SMS app exists, a short toast appears instead of
 * an exception.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 设备标识和发短信.
 */
public class ImeiUtil {

    /** 本机标识: 系统的 ANDROID_ID(不需要电话权限); 取不到为空串 */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 打开短信应用, 收件人和内容已填好, 由用户发送 */
    public static void sendSms(Context context, String phone, String text) {
        // With a null phone, "smsto:" leaves the recipient empty. The text goes in the sms_body
        // extra that messaging apps read.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", text);
        // NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到短信应用", Toast.LENGTH_SHORT).show();
        }
    }
}
