/*
 * Share dialog whose buttons are built in code, filtered by an optional platform list. Callers set
 * content with setShareListData or setShareData before showing. On a click, share merges that
 * content with ShareParamsFactory defaults, stores any task id in App.mTaskingId, dismisses the
 * dialog and starts the share on a host activity.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

import net.dalrira.ShareInfo;

/**
 * 分享对话框: 每个平台一个按钮(微信好友按钮的 id 为 btn_share_weixin), 点了用 ShareManager 分享.
 * 内容: 服务器给的 ShareInfo(文字, 链接), 或图片路径; 都没有时用 ShareParamsFactory 的默认文字和落地页.
 * 带任务号的分享成功后按任务号领奖(App.mTaskingId).
 */
public class ShareDialog extends Dialog {

    /**
     * Three parallel arrays indexed alike: the key used for filtering, the button label, and the
     * platform passed to ShareManager.
     */
    private static final String[] PLATFORM_KEYS = {"wechat", "wechatmoment", "qq", "qzone", "sina"};
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};
    private static final ShareManager.SharePlatform[] PLATFORMS = {ShareManager.SharePlatform.wechat_fri,
            ShareManager.SharePlatform.wechat, ShareManager.SharePlatform.qq, ShareManager.SharePlatform.qzone,
            ShareManager.SharePlatform.sinaweibo};

    /**
     * Source code passed to ShareParamsFactory for the default text and landing url.
     */
    private int shareFrom;
    private ShareInfo shareInfo;
    /**
     * Comma-separated keys matched against PLATFORM_KEYS; null or empty shows every platform.
     */
    private String shareList;
    private String imagePath;
    private User user;
    private String taskId;
    private String shareUrl;
    /**
     * Set on the first build; a repeat onCreate returns early and keeps the existing buttons.
     */
    private boolean built;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /** 按服务器给的文字和链接分享; shareList 为逗号分开的平台名, 空时全部 */
    public void setShareListData(int from, ShareInfo info, String shareList) {
        this.shareFrom = from;
        this.shareInfo = info;
        this.shareList = shareList;
    }

    public void setShareData(int from, String imagePath, User user, String taskId, String shareUrl) {
        this.shareFrom = from;
        this.imagePath = imagePath;
        this.user = user;
        this.taskId = taskId;
        this.shareUrl = shareUrl;
    }

    /**
     * Same as setShareData.
     */
    public void setShareInfo(int from, String imagePath, User user, String taskId, String shareUrl) {
        setShareData(from, imagePath, user, taskId, shareUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (built) {
            return;
        }
        built = true;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // The commas make matching whole-key. shareList "QQ, qzone" becomes ",qq,qzone,", so
            // qq and qzone match while wechat does not; a plain contains would also have matched
            // wechat inside wechatmoment.
            if (!TextUtils.isEmpty(shareList)
                    && !("," + shareList.replace(" ", "").toLowerCase() + ",").contains("," + PLATFORM_KEYS[i] + ",")) {
                continue;
            }
            Button b = new Button(getContext());
            b.setText(PLATFORM_NAMES[i]);
            // Only the first platform's button gets a fixed id, and only when that platform passes
            // the filter.
            if (i == 0) {
                b.setId(R.id.btn_share_weixin);
            }
            final ShareManager.SharePlatform platform = PLATFORMS[i];
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(platform);
                }
            });
            root.addView(b);
        }
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    private void share(ShareManager.SharePlatform platform) {
        Context ctx = getContext();
        // Uses the dialog's own context if it is an Activity, otherwise the top page; with
        // neither, the click does nothing and the dialog stays open.
        Activity activity = ctx instanceof Activity ? (Activity) ctx
                : ActivityManager.getActivityManager().getCurrentActivity();
        if (activity == null) {
            return;
        }
        ShareParams params = new ShareParams();
        // Each part prefers the ShareInfo value, falling back when ShareInfo is null or that value
        // is empty.
        params.setTitle(shareInfo != null && !TextUtils.isEmpty(shareInfo.getTitle()) ? shareInfo.getTitle()
                : ShareParamsFactory.getTitle(ctx));
        String text = shareInfo != null && !TextUtils.isEmpty(shareInfo.getText()) ? shareInfo.getText()
                : ShareParamsFactory.getContentText(ctx, shareFrom, null);
        // The user's nick is prefixed: nick A with text B gives "A B".
        if (user != null && !TextUtils.isEmpty(user.getNick())) {
            text = user.getNick() + " " + text;
        }
        params.setText(text);
        // Link order: the ShareInfo link, then shareUrl from setShareData, then the default
        // landing url for shareFrom.
        String link = shareInfo != null && !TextUtils.isEmpty(shareInfo.getLink()) ? shareInfo.getLink()
                : !TextUtils.isEmpty(shareUrl) ? shareUrl : ShareParamsFactory.getDuimainSiteUrl(shareFrom);
        params.setSiteUrl(link);
        // The local image is used only if the file exists at click time; otherwise the default
        // share image url is used.
        if (!TextUtils.isEmpty(imagePath) && new java.io.File(imagePath).exists()) {
            params.setImagePath(imagePath);
        } else {
            params.setImageUrl(ShareParamsFactory.getShareImageUrl());
        }
        // Stored before sharing; an empty taskId leaves any earlier App.mTaskingId in place.
        if (!TextUtils.isEmpty(taskId)) {
            App.mTaskingId = taskId;
        }
        // The dialog closes first, then ShareManager starts the share on the resolved activity.
        dismiss();
        ShareManager.getInstance().share(platform, activity, params);
    }
}
