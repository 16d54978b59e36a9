/*
 * Two ways to start a share from a page. share puts the sharing source, image path, user, task id
 * and optional URL into intent extras and starts ShareActivity. showSharePanel filters a fixed
 * platform table by a comma-separated list and shows the matching names in an AlertDialog. It then
 * maps the tapped row back to a platform key and calls the matching ShareListener method, leaving
 * the actual share to the page.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.share.ShareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开分享: share 交给 ShareActivity 的分享对话框; showSharePanel 列出平台, 选中后由页面自己分享.
 */
public class ShareHelper2 {

    /** showSharePanel 里选中了哪个平台 */
    public interface ShareListener {
        void onShareQzone();

        void onShareQQFri();

        void onShareWechat();

        void onShareWechatMoment();

        void onShareSina();
    }

    /** shareList 里平台的写法 */
    private static final String[] PLATFORM_KEYS = {"wechat", "wechatmoment", "qq", "qzone", "sina"};
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    public static void share(int shareFrom, BaseActivity activity, String imagePath, User user, String taskId) {
        share(shareFrom, activity, imagePath, user, taskId, null);
    }

    public static void share(int shareFrom, BaseActivity activity, String imagePath, User user, String taskId,
                             String shareUrl) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("share_from", shareFrom);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("user", user);
        intent.putExtra("task_id", taskId);
        intent.putExtra("share_url", shareUrl);
        activity.startActivity(intent);
    }

    /**
     * 平台列表; shareList 为逗号分开的平台名(wechat, wechatmoment, qq, qzone, sina), 空时列出全部.
     */
    public static void showSharePanel(int shareFrom, BaseActivity activity, final ShareListener listener,
                                      String shareList) {
        // keys and names grow together, so a dialog row index maps straight to its key; rows keep
        // the table order, not the order in shareList.
        final List<String> keys = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < PLATFORM_KEYS.length; i++) {
            if (shareList == null || shareList.trim().length() == 0
                    || ("," + shareList.replace(" ", "").toLowerCase() + ",").contains("," + PLATFORM_KEYS[i] + ",")) {
                keys.add(PLATFORM_KEYS[i]);
                names.add(PLATFORM_NAMES[i]);
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog closes even without a listener, and the choice is then
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        String key = keys.get(which);
                        if ("wechat".equals(key)) {
                            listener.onShareWechat();
                        } else if ("wechatmoment".equals(key)) {
                            listener.onShareWechatMoment();
                        } else if ("qq".equals(key)) {
                            listener.onShareQQFri();
                        } else if ("qzone".equals(key)) {
                            listener.onShareQzone();
                        } else {
                            listener.onShareSina();
                        }
                    }
                })
                .show();
    }
}
