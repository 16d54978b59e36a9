package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;

/** A strip showing how much gold and silver the user has; updateMoney reads them again. */
public class MoneyBannerView extends LinearLayout {

    /** The popup the banner is shown in, when it is shown in one. */
    public PopupWindow window;

    private TextView goldText;
    private TextView silverText;

    public MoneyBannerView(Context context) {
        super(context);
        init(context);
    }

    public MoneyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        goldText = new TextView(context);
        goldText.setTextColor(Color.rgb(0xFF, 0x9F, 0x00));
        silverText = new TextView(context);
        silverText.setTextColor(Color.GRAY);
        silverText.setPadding(pad * 2, 0, 0, 0);
        addView(goldText);
        addView(silverText);
        updateMoney();
    }

    /** Shows the user's current gold and silver. */
    public void updateMoney() {
        goldText.setText("金币: " + String.valueOf(App.myVcard.getMyGold()));
        silverText.setText("银币: " + String.valueOf(App.myVcard.getMyYuanbao()));
    }
}
