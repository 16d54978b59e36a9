/*
 * Builds a money-list record in code: a white vertical column holding a padded horizontal row and,
 * under it, a one-pixel light grey rule across the full width. The row holds an optional lead view
 * sized 40 dp square, then the action text, which stretches over the spare width, then the amount
 * in orange at the right end.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One record of a money list: what was done and the amount, with a line under it. */
public class ConsumptionItem extends LinearLayout {

    public final TextView viewActionInfo;
    public final TextView viewConsumeInfo;
    public final View splite;

    /**
     * Public entry point with no lead view, so the row starts with the action text.
     */
    public ConsumptionItem(Context context) {
        this(context, null);
    }

    /** lead, when not null, stands first in the row (as FundItem's avatar). */
    ConsumptionItem(Context context, View lead) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        if (lead != null) {
            row.addView(lead, new LayoutParams(pad * 4, pad * 4));
        }
        viewActionInfo = new TextView(context);
        viewActionInfo.setTextColor(Color.BLACK);
        viewActionInfo.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 gives this text all the width the amount text leaves. That pushes
        // the amount to the right edge whatever the length of the action text.
        row.addView(viewActionInfo, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        viewConsumeInfo = new TextView(context);
        viewConsumeInfo.setTextColor(Color.rgb(0xFF, 0x9F, 0x00));
        row.addView(viewConsumeInfo);
        addView(row);
        splite = new View(context);
        splite.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        addView(splite, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
