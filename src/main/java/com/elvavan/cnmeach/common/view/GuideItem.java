package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A page of the first-run guide: its picture fills the page (set as the background); the last
 * page also shows the enter button and the option row above it.
 */
public class GuideItem extends FrameLayout {

    public final LinearLayout funcLayout;
    public final Button btnEnter;

    public GuideItem(Context context) {
        super(context);
        int margin = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        funcLayout = new LinearLayout(context);
        funcLayout.setOrientation(LinearLayout.HORIZONTAL);
        funcLayout.setGravity(Gravity.CENTER);
        bottom.addView(funcLayout);
        btnEnter = new Button(context);
        btnEnter.setText(android.R.string.ok);
        btnEnter.setVisibility(GONE);
        bottom.addView(btnEnter);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(bottom, params);
    }
}
