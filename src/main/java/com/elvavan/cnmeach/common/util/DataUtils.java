/*
 * Turns raw profile fields into visible UI state: badge images and their visibility, nickname
 * colour and width, and rows of level icons. Most setters have a String overload that parses with
 * NumberUtil.parseInt and a default of 0, so unreadable input behaves like level 0, which usually
 * hides the view. Almost every view parameter is checked for null and the call becomes a no-op,
 * except that updateLevle needs a real layout. The static arrays are resource tables that callers
 * index by rank.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils.AnimationType;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户资料里各种等级/身份在界面上的显示: VIP, 加V认证, 名人堂星级, 女神/男神等级, 魅力与问候排行徽章,
 * 昵称颜色, 组织等级, 首页特效道具.
 */
public class DataUtils {

    /** 全国魅力榜第 1..3 名的徽章(列表用) */
    public static int[] globalGlamourBig = {R.drawable.rank_global_glamour_1, R.drawable.rank_global_glamour_2,
            R.drawable.rank_global_glamour_3};
    /** 全国问候(女神)榜第 1..3 名 */
    public static int[] globalGreeteBig = {R.drawable.rank_global_greet_1, R.drawable.rank_global_greet_2,
            R.drawable.rank_global_greet_3};
    /** 地区魅力榜第 1..3 名 */
    public static int[] area_globalGlamourBig = {R.drawable.rank_area_glamour_1, R.drawable.rank_area_glamour_2,
            R.drawable.rank_area_glamour_3};
    /** 地区问候榜第 1..3 名 */
    public static int[] area_globalGreeteBig = {R.drawable.rank_area_greet_1, R.drawable.rank_area_greet_2,
            R.drawable.rank_area_greet_3};
    /** 以上四组的大图(资料页用) */
    public static int[] globalGlamourBBig = {R.drawable.rank_global_glamour_big_1,
            R.drawable.rank_global_glamour_big_2, R.drawable.rank_global_glamour_big_3};
    public static int[] globalGreeteBBig = {R.drawable.rank_global_greet_big_1, R.drawable.rank_global_greet_big_2,
            R.drawable.rank_global_greet_big_3};
    public static int[] area_globalGlamourBBig = {R.drawable.rank_area_glamour_big_1,
            R.drawable.rank_area_glamour_big_2, R.drawable.rank_area_glamour_big_3};
    public static int[] area_globalGreeteBBig = {R.drawable.rank_area_greet_big_1,
            R.drawable.rank_area_greet_big_2, R.drawable.rank_area_greet_big_3};

    /** 名人堂会员的昵称颜色 */
    private static final int FAME_NICK_COLOR = Color.parseColor("#ff6000");
    private static final int VIP_NICK_COLOR = Color.parseColor("#e83d3d");
    private static final int NORMAL_NICK_COLOR = Color.parseColor("#333333");
    /** setNickMaxWidth(view, 0) 时的默认最大宽度 */
    private static final int DEFAULT_NICK_MAX_WIDTH_DP = 120;

    // ---- 加V认证 ----

    public static void setHeadVerification(int vauthed, ImageView view) {
        // Every badge setter returns early on a null view so callers can pass an optional view.
        if (view == null) {
            return;
        }
        // Any positive value counts as verified, so 1 and 5 show the same icon.
        if (vauthed > 0) {
            view.setImageResource(R.drawable.icon_v);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setHeadVerification(String vauthed, ImageView view) {
        setHeadVerification(NumberUtil.parseInt(vauthed, 0), view);
    }

    /**
     * The 2 and New variants render exactly like setHeadVerification.
     */
    public static void setHeadVerification2(int vauthed, ImageView view) {
        setHeadVerification(vauthed, view);
    }

    public static void setHeadVerification2(String vauthed, ImageView view) {
        setHeadVerification(vauthed, view);
    }

    public static void setHeadVerificationNew(int vauthed, ImageView view) {
        setHeadVerification(vauthed, view);
    }

    public static void setHeadVerificationNew(String vauthed, ImageView view) {
        setHeadVerification(vauthed, view);
    }

    // ---- VIP ----

    /** VIP 1..3 显示徽章, 其他隐藏. showWhenNone 为 true 时无 VIP 也留位置(INVISIBLE) */
    public static void setVip(int vipLevel, ImageView view, boolean showWhenNone) {
        if (view == null) {
            return;
        }
        // A res of 0 marks that no badge applies. Every level outside 1..3, including a parsed
        // default of 0, takes the else branch.
        int res = 0;
        switch (vipLevel) {
            case 1:
                res = R.drawable.honor_vip1_a;
                break;
            case 2:
                res = R.drawable.honor_vip2_a;
                break;
            case 3:
                res = R.drawable.honor_vip3_a;
                break;
            default:
                break;
        }
        if (res != 0) {
            view.setImageResource(res);
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout so neighbouring views do not shift,
            // while GONE collapses it.
            view.setVisibility(showWhenNone ? View.INVISIBLE : View.GONE);
        }
    }

    public static void setVip(String vipLevel, ImageView view, boolean showWhenNone) {
        setVip(NumberUtil.parseInt(vipLevel, 0), view, showWhenNone);
    }

    // ---- 名人堂 ----

    /** 名人堂标记为 "1" 或 "true" */
    public static boolean isHallOfFame(String halloffame) {
        // The literals are on the left so a null flag yields false instead of throwing; "TRUE"
        // matches, but "yes" or "2" do not.
        return "1".equals(halloffame) || "true".equalsIgnoreCase(halloffame);
    }

    public static void setMemberOfFameTextViewColor(String halloffame, TextView view) {
        if (view != null) {
            view.setTextColor(isHallOfFame(halloffame) ? FAME_NICK_COLOR : NORMAL_NICK_COLOR);
        }
    }

    public static void setMemberOfFameTextViewColor(User user, TextView view) {
        setMemberOfFameTextViewColor(user == null ? null : user.getHalloffame(), view);
    }

    /**
     * Level 1 and any level above 5 fall to the default plain star.
     */
    private static int starMiniRes(int level) {
        switch (level) {
            case 2:
                return R.drawable.icon_zuanshi_star;
            case 3:
                return R.drawable.icon_zhizun_star;
            case 4:
                return R.drawable.icon_king_star;
            case 5:
                return R.drawable.icon_queen_star;
            default:
                return R.drawable.icon_star;
        }
    }

    private static int starBigRes(int level) {
        switch (level) {
            case 2:
                return R.drawable.icon_zuanshi_star_a;
            case 3:
                return R.drawable.icon_zhizun_star_a;
            case 4:
                return R.drawable.icon_king_star_a;
            case 5:
                return R.drawable.icon_queen_star_a;
            default:
                return R.drawable.icon_star_a;
        }
    }

    /** 名人等级 > 0 显示小星, 2..5 各有图标; 否则隐藏 */
    public static void setStarMiniImg(int famousLevel, ImageView view) {
        if (view == null) {
            return;
        }
        // For example, level 3 shows the zhizun star, 7 shows the plain star, and 0 or below hides
        // the view.
        if (famousLevel > 0) {
            view.setImageResource(starMiniRes(famousLevel));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setStarMiniImg(String famousLevel, ImageView view) {
        setStarMiniImg(NumberUtil.parseInt(famousLevel, 0), view);
    }

    public static void setStarBigImg(int famousLevel, ImageView view) {
        if (view == null) {
            return;
        }
        if (famousLevel > 0) {
            view.setImageResource(starBigRes(famousLevel));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setStarBigImg(String famousLevel, ImageView view) {
        setStarBigImg(NumberUtil.parseInt(famousLevel, 0), view);
    }

    /** 名人头像罩子: border 是罩子图片的文件号, 空时清掉 */
    public static void setZhaoziImg(ImageView view, String border) {
        if (view == null) {
            return;
        }
        // Clearing the image on a blank border stops a reused view from keeping an earlier frame.
        if (StringUtil.isBlank(border)) {
            view.setImageDrawable(null);
            return;
        }
        // The image URL is the download base from App.getPicDownloadUrl(false) followed by the
        // bare file id taken from border, and ImageLoader loads it into the view.
        ImageLoader.getInstance().displayImage(App.getPicDownloadUrl(false) + App.getBareFileId(border), view);
    }

    // ---- 昵称 ----

    /** VIP 昵称红色, 名人昵称橙色, 其他普通颜色 */
    public static void setNick(TextView view, String nick, int vipLevel, int famousLevel) {
        if (view == null) {
            return;
        }
        view.setText(nick);
        // Fame is checked first, so a user who is both famous and VIP gets the orange fame colour,
        // not the VIP red.
        if (famousLevel > 0) {
            view.setTextColor(FAME_NICK_COLOR);
        } else if (vipLevel > 0) {
            view.setTextColor(VIP_NICK_COLOR);
        } else {
            view.setTextColor(NORMAL_NICK_COLOR);
        }
    }

    public static void setNick(TextView view, String nick, String vipLevel, String famousLevel) {
        setNick(view, nick, NumberUtil.parseInt(vipLevel, 0), NumberUtil.parseInt(famousLevel, 0));
    }

    /** 昵称单行, 超出最大宽度省略; maxWidthPx 为 0 时用默认宽度 */
    public static void setNickMaxWidth(TextView view, int maxWidthPx) {
        if (view == null) {
            return;
        }
        // Any width of 0 or below falls back to 120 dp, converted to pixels with the view's
        // display metrics; a positive argument is already in pixels.
        int px = maxWidthPx > 0 ? maxWidthPx : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_NICK_MAX_WIDTH_DP, view.getResources().getDisplayMetrics());
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMaxWidth(px);
    }

    // ---- 性别, 女神/男神 ----

    public static void setSex(String sex, ImageView view) {
        GenderViewUtil.showSex(view, sex);
    }

    /** 女神(女)或男神(男)等级: 图标背景加等级数字 */
    public static void setShenLevelorBG(Context context, ImageView image, TextView text, String sex, String shen) {
        // Any shen value that does not parse, or is 0 or below, hides both views.
        int level = NumberUtil.parseInt(shen, 0);
        if (level <= 0) {
            if (image != null) {
                image.setVisibility(View.GONE);
            }
            if (text != null) {
                text.setVisibility(View.GONE);
            }
            return;
        }
        // Only the exact string "female" picks the goddess assets; null or any other value gets
        // the male ones.
        boolean female = "female".equals(sex);
        if (image != null) {
            image.setImageResource(female ? R.drawable.guard_list_icon_shen : R.drawable.guard_list_icon_nanshen);
            image.setVisibility(View.VISIBLE);
        }
        if (text != null) {
            text.setText(String.valueOf(level));
            text.setBackgroundResource(female ? R.drawable.guard_list_bg_shen : R.drawable.guard_list_bg_nanshen);
            text.setVisibility(View.VISIBLE);
        }
    }

    // ---- 其他 ----

    /** 新消息提示: 显示并闪烁 */
    public static void setNewMessageHintAnim(Context context, View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The alpha goes from 1 to 0.2 over 500 ms and reverses on each repeat. That makes six
        // passes, about 3 s, ending fully opaque.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(5);
        view.startAnimation(blink);
    }

    /** 竖排文字: 每个字一行 */
    public static String getVerString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // The newline goes before each character except the first, so "ab" becomes "a\nb" with
            // no trailing break, and an empty string stays empty.
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    /** 首页特效道具名 -> 特效类型; 不认识的为 TYPE_NULL */
    public static AnimationType parseHomeEffects(String prop) {
        // A switch on a null String throws, so null is caught before the switch.
        if (prop == null) {
            return AnimationType.TYPE_NULL;
        }
        switch (prop) {
            case "HOMEPAGE_FLOWER":
                return AnimationType.TYPE_SAKURA;
            case "HOMEPAGE_DEFOLIATION":
                return AnimationType.TYPE_MAPLE;
            case "HOMEPAGE_SNOW":
                return AnimationType.TYPE_SNOW;
            case "HOMEPAGE_ROSE":
                return AnimationType.TYPE_ROSE;
            case "HOMEPAGE_YIHUOCHONG":
                return AnimationType.TYPE_FIREFLY;
            case "HOMEPAGE_QIPAO":
                return AnimationType.TYPE_BUBBLE;
            case "HOMEPAGE_PUGONGYING":
                return AnimationType.TYPE_PUGONGYING;
            case "HOMEPAGE_TIANSHI":
                return AnimationType.TYPE_TIANSHI;
            case "HOMEPAGE_LANSEYAOJI":
                return AnimationType.TYPE_LANSEYAOJI;
            case "HOMEPAGE_LIGHTING":
                return AnimationType.TYPE_FLASH;
            case "HOMEPAGE_BIANFU":
                return AnimationType.TYPE_BAT;
            case "HOMEPAGE_LIUXINGYUYE":
                return AnimationType.TYPE_METEOR;
            case "HOMEPAGE_XINGGUANG":
                return AnimationType.TYPE_STAR;
            case "HOMEPAGE_HUDIEPIANPIAN":
                return AnimationType.TYPE_BUTTERFLY;
            case "HOMEPAGE_SHUIMU":
                return AnimationType.TYPE_SHUIMU;
            case "HOMEPAGE_QIQIU":
                return AnimationType.TYPE_BALLOON;
            case "HOMEPAGE_CHRISTMAS":
                return AnimationType.TYPE_HOMEPAGE_CHRISTMAS;
            default:
                return AnimationType.TYPE_NULL;
        }
    }

    /**
     * 组织等级图标: 0 级一个 level_0; 否则每 16 级一个 level_1, 余数每 4 级一个 level_3, 再余一级一个 level_4.
     */
    public static void updateLevle(Context context, LinearLayout layout, int level) {
        // Existing children are removed first, so calling this again replaces the icons instead of
        // adding more.
        layout.removeAllViews();
        // Zero or below shows a single level_0 icon.
        if (level <= 0) {
            addLevelIcon(context, layout, R.drawable.underworld_level_0, 1);
            return;
        }
        // For example, level 37 gives 37 / 16 = 2 level_1 icons. The remainder 5 then gives 5 / 4
        // = 1 level_3 icon and 5 % 4 = 1 level_4 icon, for four icons in total.
        addLevelIcon(context, layout, R.drawable.underworld_level_1, level / 16);
        level = level % 16;
        addLevelIcon(context, layout, R.drawable.underworld_level_3, level / 4);
        addLevelIcon(context, layout, R.drawable.underworld_level_4, level % 4);
    }

    public static void updateLevle(Context context, LinearLayout layout, String level) {
        updateLevle(context, layout, NumberUtil.parseInt(level, 0));
    }

    private static void addLevelIcon(Context context, LinearLayout layout, int res, int count) {
        // Each icon is a 15 dp square with 5 px of horizontal padding. A count of 0 adds nothing.
        int size = App.dipToPx(context, 15);
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(context);
            img.setPadding(5, 0, 5, 0);
            img.setImageResource(res);
            img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            layout.addView(img);
        }
    }
}
