package com.elvavan.cnmeach.common.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊吧里用户的昵称, 年龄和各种等级图标. 等级图标的图片名为 "前缀_等级"(如 chatbar_medal_3), 等级 0 或没有图时隐藏.
 */
public class ViewBinder {

    public static void bindUserName(TextView view, String nick, String vipLevel, String famousLevel) {
        DataUtils.setNick(view, nick, vipLevel, famousLevel);
    }

    public static void bindUserName(TextView view, String nick, int vipLevel, int famousLevel) {
        DataUtils.setNick(view, nick, vipLevel, famousLevel);
    }

    public static void setNickName(TextView view, String nick, String glamourLevel) {
        setVipNickName(view, nick, glamourLevel, "0");
    }

    public static void setNickName(TextView view, String nick, int glamourLevel) {
        setVipNickName(view, nick, glamourLevel, 0);
    }

    public static void setVipNickName(TextView view, String nick, String glamourLevel, String vipLevel) {
        DataUtils.setNick(view, nick, NumberUtil.parseInt(vipLevel, 0), 0);
    }

    public static void setVipNickName(TextView view, String nick, int glamourLevel, int vipLevel) {
        DataUtils.setNick(view, nick, vipLevel, 0);
    }

    public static void setAge(TextView view, String age) {
        if (view != null) {
            view.setText(age == null ? "" : age);
        }
    }

    public static void setAge(TextView view, int age) {
        setAge(view, age > 0 ? String.valueOf(age) : "");
    }

    public static void showVipIcon(String level, ImageView view) {
        DataUtils.setVip(level, view, false);
    }

    public static void showVipIcon(int level, ImageView view) {
        DataUtils.setVip(level, view, false);
    }

    public static void showVipIcon(String level, ImageView view, boolean keepSpace) {
        DataUtils.setVip(level, view, keepSpace);
    }

    public static void showVipIcon(int level, ImageView view, boolean keepSpace) {
        DataUtils.setVip(level, view, keepSpace);
    }

    public static void showFamousIcon(String level, ImageView view) {
        DataUtils.setStarMiniImg(level, view);
    }

    public static void showFamousIcon(int level, ImageView view) {
        DataUtils.setStarMiniImg(level, view);
    }

    public static void showAuthIcon(String level, ImageView view) {
        DataUtils.setHeadVerification(level, view);
    }

    public static void showAuthIcon(int level, ImageView view) {
        DataUtils.setHeadVerification(level, view);
    }

    /** 勋章/荣誉等级 */
    public static void showBadge(String level, ImageView view) {
        showBadge(NumberUtil.parseInt(level, 0), view);
    }

    public static void showBadge(int level, ImageView view) {
        if (level <= 0) {
            if (view != null) {
                view.setVisibility(android.view.View.GONE);
            }
            return;
        }
        ResLookup.show(view, "chatbar_medal_" + level);
    }

    /** 魅力等级 */
    public static void showGlamourIcon(String level, ImageView view, boolean keepSpace) {
        showGlamourIcon(NumberUtil.parseInt(level, 0), view, keepSpace);
    }

    public static void showGlamourIcon(int level, ImageView view, boolean keepSpace) {
        if (view == null) {
            return;
        }
        if (level <= 0) {
            view.setVisibility(keepSpace ? android.view.View.INVISIBLE : android.view.View.GONE);
            return;
        }
        ResLookup.show(view, "chatbar_glamour_" + level);
    }

    /** 坐骑图片: 按道具号从图片服务器取 */
    public static void showCarImage(ImageView view, String carId) {
        if (view == null) {
            return;
        }
        if (StringUtil.isBlank(carId)) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        ImageLoader.getInstance().displayImage(App.buildImageUrl(carId), view);
    }
}
