/*
 * Builds one mall row in code: a title that stays hidden until set, and three equal-width cells,
 * each holding a cached network picture, a name and a second line. setProp stores the three props
 * and fills or blanks each cell. Each cell's click listener reads the stored prop at tap time, so
 * taps follow the latest setProp. The type given at construction decides whether the second line
 * shows the gold price or the remaining count.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Prop;

/**
 * One row of the prop mall: an optional category title over up to three props, each its
 * picture, name and (in the mall) price or (among one's own props) how many are left. Tapping a
 * prop tells the listener.
 */
public class NewPropItem extends LinearLayout {

    /** Told which prop was tapped. */
    public interface PropItemClickCallback {
        void onPropSelected(Prop prop);
    }

    /** The same listener under its other names. */
    public interface PropItemListener extends PropItemClickCallback {
    }

    /**
     * Any of the three interfaces can be passed to setOnItemClickListener, which takes their
     * common parent.
     */
    public interface OnPropSelectedListener extends PropItemClickCallback {
    }

    /** Shows each prop's price. */
    public static final int TYPE_MALL = 1;

    /**
     * Fixed for the row's life: TYPE_MALL shows prices, and any other value shows the remaining
     * count.
     */
    private final int type;
    private final TextView titleView;
    private final LinearLayout[] cells = new LinearLayout[3];
    private final NetworkedCacheableImageView[] icons = new NetworkedCacheableImageView[3];
    private final TextView[] names = new TextView[3];
    private final TextView[] prices = new TextView[3];
    private final Prop[] props = new Prop[3];
    private PropItemClickCallback listener;
    private String recycleTag = "";

    public NewPropItem(Context context, int type) {
        super(context);
        this.type = type;
        setOrientation(VERTICAL);
        int pad = dp(8);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setVisibility(GONE);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            // A per-cell copy of the loop index for the click listener, which looks up the prop
            // only when the cell is tapped.
            final int index = i;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(pad, pad, pad, pad);
            icons[i] = new NetworkedCacheableImageView(context);
            cell.addView(icons[i], new LayoutParams(dp(60), dp(60)));
            names[i] = new TextView(context);
            names[i].setTextColor(Color.BLACK);
            names[i].setGravity(Gravity.CENTER);
            cell.addView(names[i]);
            prices[i] = new TextView(context);
            prices[i].setTextColor(Color.rgb(0xFF, 0x9F, 0x00));
            prices[i].setGravity(Gravity.CENTER);
            cell.addView(prices[i]);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty cell holds a null prop, so tapping it does nothing; taps are also
                    // ignored while no listener is set.
                    if (listener != null && props[index] != null) {
                        listener.onPropSelected(props[index]);
                    }
                }
            });
            cells[i] = cell;
            // Zero width with weight 1 gives each cell a third of the row.
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    /** Shows up to three props; a null leaves its place empty. */
    public void setProp(Prop first, Prop second, Prop third) {
        props[0] = first;
        props[1] = second;
        props[2] = third;
        for (int i = 0; i < 3; i++) {
            Prop prop = props[i];
            if (prop == null) {
                // INVISIBLE keeps the empty cell's third of the width, so the remaining props stay
                // in their columns instead of spreading out.
                cells[i].setVisibility(INVISIBLE);
                continue;
            }
            cells[i].setVisibility(VISIBLE);
            // Uses the recycle tag held now, so setRecycleTag must come before setProp to affect
            // these loads.
            icons[i].loadImage(prop.getPropFileId(), false, 0f, recycleTag);
            names[i].setText(prop.getPropName());
            // For example, the same prop shows its gold price in a TYPE_MALL row and its remaining
            // count in any other row.
            prices[i].setText(type == TYPE_MALL ? prop.getPropGold() : prop.getPropRemain());
        }
    }

    /** The category title over the row; null or empty hides it. */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setRecycleTag(String recycleTag) {
        this.recycleTag = recycleTag;
    }

    public void setOnItemClickListener(PropItemClickCallback listener) {
        this.listener = listener;
    }
}
