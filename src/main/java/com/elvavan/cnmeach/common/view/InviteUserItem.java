/*
 * Builds a horizontal row in code: a square picture followed by a name that takes the remaining
 * width, all inside 10 dp padding. init, which the constructor also calls, blanks the name and
 * hides the picture. A reused row therefore shows nothing old until setNick and showIcon fill it.
 * showIcon reveals the picture only when it is given a non-empty id.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/** A row of the invite list: the contact's picture (for some contact kinds) and name. */
public class InviteUserItem extends LinearLayout {

    private final NetworkedCacheableImageView icon;
    private final TextView nick;

    public InviteUserItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // pad is 10 dp in pixels, and the icon is four pads square; at density 2 that is 20 px of
        // padding and an 80 px icon.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        icon = new NetworkedCacheableImageView(context);
        addView(icon, new LayoutParams(pad * 4, pad * 4));
        nick = new TextView(context);
        nick.setTextColor(Color.BLACK);
        nick.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 lets the name fill whatever the icon and padding leave.
        addView(nick, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        init();
    }

    /** Back to a blank row with no picture. */
    public void init() {
        nick.setText("");
        icon.setImageDrawable(null);
        icon.setVisibility(GONE);
    }

    public void setNick(String text) {
        nick.setText(text);
    }

    /** Shows the contact's picture (a file id or URL). */
    public void showIcon(String fileId) {
        // A null or empty id leaves the icon as it was, which after init means hidden.
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        icon.setVisibility(VISIBLE);
        // The id is passed through App.getBareFileId before the image is loaded.
        icon.loadImage(App.getBareFileId(fileId), false, 10f, "InviteUserItem");
    }
}
