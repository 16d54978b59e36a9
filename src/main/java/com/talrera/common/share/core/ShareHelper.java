/*
 * Checks whether the QQ app is installed by looking up its package name, optionally toasting a
 * prompt to install it.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.talrera.common.R;

/**
 * 分享前的检查.
 */
public class ShareHelper {

    /** QQ 是否装了; 没装且 showTip 时提示先装 QQ */
    public static boolean isQQInstalled(Context context, boolean showTip) {
        boolean installed;
        try {
            // Only NameNotFoundException counts as not installed; flag 0 asks for no extra package
            // details.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed && showTip) {
            Toast.makeText(context, context.getString(R.string.please_installed_qq), Toast.LENGTH_SHORT).show();
        }
        return installed;
    }
}
