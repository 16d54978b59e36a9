/*
 * A row holding one gray 13 sp TextView, left public so callers can set the date text.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The date heading over a day's records in a record list. */
public class SingleDatetimeItem extends LinearLayout {

    public final TextView viewDatetime;

    public SingleDatetimeItem(Context context) {
        super(context);
        // 10 dp in pixels, with half of it at the bottom: at density 2 that is 20 px on three
        // sides and 10 px below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad / 2);
        viewDatetime = new TextView(context);
        viewDatetime.setTextColor(Color.GRAY);
        viewDatetime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(viewDatetime);
    }
}
