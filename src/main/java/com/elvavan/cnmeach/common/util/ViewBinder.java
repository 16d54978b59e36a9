/*
 * Binds chat bar user data to views. Nick text and the VIP, famous and verification icons are
 * handed to DataUtils. Badge and glamour icons are found by resource name through ResLookup. Car
 * images load from the image server through ImageLoader. Every level argument arrives as an Object
 * and is normalised by level before use.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊吧里用户的昵称, 年龄和各种等级图标. 等级图标的图片名为 "前缀_等级"(如 chatbar_medal_3), 等级 0 或没有图时隐藏.
 */
public class ViewBinder {

    /** 等级可能是数字或数字字符串 */
    private static int level(Object value) {
        // Numbers are truncated with intValue. Anything else is turned into a string and parsed
        // with 0 as the fallback, so null, "" and "abc" give 0 while "3" gives 3.
        return value instanceof Number ? ((Number) value).intValue() : NumberUtil.parseInt(
                value == null ? null : String.valueOf(value), 0);
    }

    public static void bindUserName(TextView view, String nick, Object vipLevel, Object famousLevel) {
        DataUtils.setNick(view, nick, level(vipLevel), level(famousLevel));
    }

    public static void setNickName(TextView view, String nick, Object glamourLevel) {
        DataUtils.setNick(view, nick, 0, 0);
    }

    public static void setVipNickName(TextView view, String nick, Object glamourLevel, Object vipLevel) {
        DataUtils.setNick(view, nick, level(vipLevel), 0);
    }

    public static void setAge(TextView view, Object age) {
        if (view != null) {
            int a = level(age);
            // A positive value is shown as digits. Otherwise a string age is shown as given (for
            // example "abc" or "0"), and non-string values such as null clear the text.
            view.setText(a > 0 ? String.valueOf(a) : (age instanceof String ? (String) age : ""));
        }
    }

    public static void showVipIcon(Object level, ImageView view) {
        DataUtils.setVip(level(level), view, false);
    }

    public static void showVipIcon(Object level, ImageView view, boolean keepSpace) {
        DataUtils.setVip(level(level), view, keepSpace);
    }

    public static void showFamousIcon(Object level, ImageView view) {
        DataUtils.setStarMiniImg(level(level), view);
    }

    public static void showAuthIcon(Object level, ImageView view) {
        DataUtils.setHeadVerification(level(level), view);
    }

    /** 勋章/荣誉等级 */
    public static void showBadge(Object level, ImageView view) {
        int l = level(level);
        // A zero or negative level hides the icon with GONE. The view may be null on this path.
        if (l <= 0) {
            if (view != null) {
                view.setVisibility(android.view.View.GONE);
            }
            return;
        }
        // For example, level 3 looks up chatbar_medal_3.
        ResLookup.show(view, "chatbar_medal_" + l);
    }

    /** 魅力等级 */
    public static void showGlamourIcon(Object level, ImageView view, boolean keepSpace) {
        if (view == null) {
            return;
        }
        int l = level(level);
        if (l <= 0) {
            // With keepSpace, INVISIBLE is used so the surrounding layout does not shift.
            view.setVisibility(keepSpace ? android.view.View.INVISIBLE : android.view.View.GONE);
            return;
        }
        ResLookup.show(view, "chatbar_glamour_" + l);
    }

    /** 坐骑图片: 按道具号从图片服务器取 */
    public static void showCarImage(ImageView view, String carId) {
        if (view == null) {
            return;
        }
        // A blank id hides the view. Otherwise the view is made visible again, in case an earlier
        // bind hid it.
        if (StringUtil.isBlank(carId)) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        // The car id is used directly as the image file id in the URL.
        ImageLoader.getInstance().displayImage(App.buildImageUrl(carId), view);
    }
}
