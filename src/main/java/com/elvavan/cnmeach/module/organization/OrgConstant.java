/*
 * Holds the organization flag-color and type codes, plus static helpers that pick random display
 * colors and turn a type code into a localized label. There are two random-color paths. One takes
 * a hex string and paints it into a view's GradientDrawable. The other pairs a background color
 * resource with a text color resource through two parallel arrays. The type label lookup reads
 * string resources through the given Context.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

import java.util.Random;

/**
 * 战队常量
 */

public class OrgConstant {


    /*战队标志颜色*/
    public static final String ORG_FLAG_RED_COLOR = "1";
    public static final String ORG_FLAG_PURPLE_COLOR = "2";
    public static final String ORG_FLAG_BLUE_COLOR = "3";

    /*战队类型*/
    public static final int ORG_TYPE_NONE = 0;
    /**
     * getOrgTypeName and OrgListActivity.setTitle handle only codes 1 to 4, so ORG_TYPE_NONE gets
     * an empty label or no title.
     */
    public static final int ORG_TYPE_GAME = 1;
    public static final int ORG_TYPE_FANS = 2;
    public static final int ORG_TYPE_FRIEND = 3;
    public static final int ORG_TYPE_INTEREST =4;

    /**
     * bgColorIds and textColorIds are parallel: entry i of one pairs with entry i of the other.
     * Both hold six entries, which matches the nextInt(6) in setViewBgColorAndTextColor, so both
     * arrays must grow or shrink together.
     */
    private static int [] bgColorIds = new int[]{
            R.color.c_E9D6FF,
            R.color.c_FFE2D9,
            R.color.c_FFE4F2,
            R.color.c_D4ECFF,
            R.color.c_C7F9E6,
            R.color.c_EDEDFF
    };
    private static int[] textColorIds = new int[]{
            R.color.c_9162C9,
            R.color.c_DC623C,
            R.color.c_E63691,
            R.color.c_3391DC,
            R.color.c_159866,
            R.color.c_4444BC

    };

    public static String getRandomColor() {
        Random rand = new Random();
        // nextInt(6) yields 0 to 5, one index per hex string below.
        int choiced = rand.nextInt(6);
        String[] colors = {
                "#B777FF", "#FF7A4F", "#FF7FC2", "#56A4E4", "#5CBF8F", "#8587FC"};
        return colors[choiced];
    }

    public static void setViewBgColor(View view){
        // The cast requires the view's background to be a GradientDrawable. Fill and 2-pixel
        // stroke get the same color, so the border matches the fill.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        String clr = getRandomColor();
        drawable.setColor(Color.parseColor(clr));
        drawable.setStroke(2, Color.parseColor(clr));
    }

    public static void setViewBgColorAndTextColor(Context context, TextView view) {
        Random random = new Random();
        int index = random.nextInt(6);
        int colorId = bgColorIds[index];
        view.setBackgroundResource(colorId);
        // The text color is found from the chosen background id, not from the index, so the
        // pairing depends only on the array order.
        view.setTextColor(context.getResources().getColor(textColorFor(colorId)));
    }

    /**
     * Linear search for bgColorId that returns the text color at the same index, for example
     * c_D4ECFF at index 3 gives c_3391DC; an id not in the array returns c_E9D6FF.
     */
    private static int  textColorFor(int bgColorId){
        int textId = R.color.c_E9D6FF;
        for (int i = 0; i < bgColorIds.length; i++) {
            if (bgColorIds[i] == bgColorId) {
                textId = textColorIds[i];
                return textId;
            }
        }
        return textId;
    }

    /**
     * Any code other than the four listed, including ORG_TYPE_NONE, returns the empty string.
     */
    public static String getOrgTypeName(Context activity, int orgType) {
        String orgName = "";
        switch (orgType) {
            case OrgConstant.ORG_TYPE_GAME:
                orgName = activity.getResources().getString(R.string.org_type_game);
                break;
            case OrgConstant.ORG_TYPE_FANS:
                orgName = activity.getResources().getString(R.string.org_type_fans);
                break;
            case OrgConstant.ORG_TYPE_FRIEND:
                orgName = activity.getResources().getString(R.string.org_type_fri);
                break;
            case OrgConstant.ORG_TYPE_INTEREST:
                orgName = activity.getResources().getString(R.string.org_type_interest);
                break;
        }
        return orgName;
    }
}
