/*
 * Maps a sex string to a small gender icon or a male or female background and applies it to a
 * view. getSexIconResId and getSexIcon are aliases of getSexIconRes, and setGender and setSexStyle
 * are aliases of the two showSex overloads. A blank sex hides the view, while any non-blank value
 * other than male is shown as female.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

/**
 * 性别图标与性别底色. 性别取值 "male" / "female", 其他值按女.
 */
public class GenderViewUtil {

    /**
     * Exact, case-sensitive match, so Male or null count as not male.
     */
    private static boolean isMale(String sex) {
        return "male".equals(sex);
    }

    public static int getSexIconRes(String sex) {
        return isMale(sex) ? R.drawable.icon_boy_small : R.drawable.icon_girl_small;
    }

    public static int getSexIconResId(String sex) {
        return getSexIconRes(sex);
    }

    public static int getSexIcon(String sex) {
        return getSexIconRes(sex);
    }

    /** 图标 */
    public static void showSex(ImageView view, String sex) {
        if (view == null) {
            return;
        }
        if (StringUtil.isBlank(sex)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setImageResource(getSexIconRes(sex));
        view.setVisibility(View.VISIBLE);
    }

    /** 含性别图标和年龄的底板: 男蓝女粉 */
    public static void showSex(View layout, String sex) {
        if (layout == null) {
            return;
        }
        if (StringUtil.isBlank(sex)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setBackgroundResource(isMale(sex) ? R.drawable.shape_sex_male_bg : R.drawable.shape_sex_female_bg);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Overloads are picked by the static type: a variable declared as View calls the background
     * version even when it holds an ImageView.
     */
    public static void setGender(ImageView view, String sex) {
        showSex(view, sex);
    }

    public static void setGender(View layout, String sex) {
        showSex(layout, sex);
    }

    public static void setSexStyle(ImageView view, String sex) {
        showSex(view, sex);
    }

    public static void setSexStyle(View layout, String sex) {
        showSex(layout, sex);
    }
}
