/*
 * Builds a horizontal row in code: a square icon, a title taking the leftover width, and a tip
 * text that starts hidden and is shown or hidden by setRecommendTips.
 */
package com.alstudio.view.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A table row: an icon, a title and, when recommended, a "推荐" tip at the right. */
public class ALBasicListItem extends LinearLayout {

    public final ImageView image;
    public final TextView title;
    private final TextView recommendTips;

    public ALBasicListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels (36 at density 3) serves as the row padding, half the icon side (24dp)
        // and the title's side padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        image = new ImageView(context);
        addView(image, new LayoutParams(pad * 2, pad * 2));
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 makes the title fill whatever the icon and tip leave, keeping
        // the tip at the right edge.
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        recommendTips = new TextView(context);
        recommendTips.setText("推荐");
        recommendTips.setTextColor(Color.rgb(0xFF, 0x8A, 0x00));
        // GONE rather than INVISIBLE, so the hidden tip takes no room and the title gets the
        // space.
        recommendTips.setVisibility(GONE);
        addView(recommendTips);
    }

    public void setDrawable(int drawableId) {
        image.setImageResource(drawableId);
    }

    public void setRecommendTips(boolean show) {
        recommendTips.setVisibility(show ? VISIBLE : GONE);
    }
}
