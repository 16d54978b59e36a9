package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab of the home screen's bottom bar: its icon (one picture when selected, another when not)
 * with a red notice dot, and its name under it.
 */
public class MainBottomItem extends LinearLayout {

    private final ImageView icon;
    private final ImageView dot;
    private final TextView text;
    private int normalRes;
    private int selectedRes;
    private int unReadCount = 0;

    public MainBottomItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        dot = new ImageView(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        int dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        red.setSize(dotSize, dotSize);
        dot.setImageDrawable(red);
        dot.setVisibility(GONE);
        iconFrame.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize,
                Gravity.TOP | Gravity.RIGHT));
        addView(iconFrame);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        addView(text);
    }

    public void setItemText(int stringId) {
        if (stringId != 0) {
            text.setText(stringId);
        }
    }

    /** The icon shown when the tab is not selected and the one shown when it is. */
    public void setSelectImgRes(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
    }

    /** Shows the tab as selected or not (index is the tab's place in the bar). */
    public void setItemSelected(boolean selected, int index) {
        setSelected(selected);
        int res = selected ? selectedRes : normalRes;
        if (res != 0) {
            icon.setImageResource(res);
        } else {
            icon.setImageDrawable(null);
        }
        text.setTextColor(selected ? Color.rgb(0xFF, 0x8A, 0x00) : Color.GRAY);
    }

    public void showDotNotice() {
        dot.setVisibility(VISIBLE);
    }

    public void goneDotNotice() {
        dot.setVisibility(GONE);
    }

    /** How many unread items the tab's badge counts. */
    public int getUnReadCount() {
        return unReadCount;
    }

    /** Clears the badge count. */
    public void resetBadgeValue() {
        unReadCount = 0;
    }
}
