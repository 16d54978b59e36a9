/*
 * Shows identity marks next to a user name. On the profile page that is a goddess/god level text
 * and heart icon. On the chat page title it is the VIP, famous and verified icons, built fresh
 * into a layout.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.DateRecords;

/**
 * 用户名旁的身份标记: VIP, 名人, 加V, 女神/男神.
 */
public class BadgeViewUtil {

    /** 资料页: 女神/男神等级文字和心形图标, 没有等级时都隐藏 */
    public static void showBadges(Context context, TextView godText, ImageView godIcon, User user) {
        // A missing user or an unparseable shen value counts as 0, which hides both views.
        int shen = user == null ? 0 : NumberUtil.parseInt(user.shen, 0);
        boolean female = user != null && "female".equals(user.getSex());
        if (godText != null) {
            if (shen > 0) {
                // For example, shen "3" with sex "female" shows "女神 Lv3"; any other sex value
                // shows "男神 Lv3".
                godText.setText((female ? "女神" : "男神") + " Lv" + shen);
                godText.setVisibility(View.VISIBLE);
            } else {
                godText.setVisibility(View.GONE);
            }
        }
        if (godIcon != null) {
            godIcon.setVisibility(shen > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 聊天页标题下: 把对方的 VIP, 名人, 加V 图标排进 layout(先清空). small 为 true 时用小图标.
     */
    public static void bindBadges(Context context, DateRecords user, LinearLayout layout, boolean small) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (user == null) {
            return;
        }
        // The dp size is converted to pixels so the icons keep the same physical size on every
        // screen density.
        int size = DisplayUtil.dip2px(context, small ? 16 : 22);
        ImageView vip = new ImageView(context);
        DataUtils.setVip(user.getViplevel(), vip, false);
        ImageView star = new ImageView(context);
        DataUtils.setStarMiniImg(user.getStarState(), star);
        ImageView auth = new ImageView(context);
        DataUtils.setHeadVerification(user.getVauthed(), auth);
        for (ImageView icon : new ImageView[]{vip, star, auth}) {
            // Only icons that the DataUtils setters left visible are added, in the fixed order
            // VIP, famous, verified, so a user with none leaves the layout empty.
            if (icon.getVisibility() == View.VISIBLE) {
                layout.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
        }
    }
}
