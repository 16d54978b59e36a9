/*
 * Builds one praise-list row in code: a horizontal, vertically centred strip holding a square
 * picture, a name text that stretches over the spare width, and a grey time text at the right end.
 * With showTime false the time text is GONE, so it takes no space and the name text gets its
 * width.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/**
 * A row of the praise list: who praised (picture and words) and when. With showTime false the
 * time is left out.
 */
public class AppraiseItem extends LinearLayout {

    public final NetworkedCacheableImageView tvAvatar;
    public final TextView tvUsername;
    public final TextView tvTime;

    public AppraiseItem(Activity activity, boolean showTime) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Ten dp in real pixels, truncated to an int, used for every padding and, times four, for
        // the 40 dp square picture; at density 2 this is 20 px, so the picture is 80 px square.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        tvAvatar = new NetworkedCacheableImageView(activity);
        addView(tvAvatar, new LayoutParams(pad * 4, pad * 4));
        tvUsername = new TextView(activity);
        tvUsername.setPadding(pad, 0, pad, 0);
        addView(tvUsername, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tvTime = new TextView(activity);
        tvTime.setTextColor(Color.GRAY);
        tvTime.setVisibility(showTime ? VISIBLE : GONE);
        addView(tvTime);
    }
}
