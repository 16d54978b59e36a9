package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.MoneyBannerView;

/**
 * The popup's content for buying luck hearts or sending plaza flowers: a list of choices (the
 * adapter's rows handle their taps) above the user's money.
 */
public class BuyLuckPopWindow extends LinearLayout {

    public final MoneyBannerView moneyBannerView;
    private final TextView tipText;
    private final ListView listView;
    private String recycleTag = "";

    public BuyLuckPopWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(Color.DKGRAY);
        tipText.setPadding(pad, pad, pad, pad);
        tipText.setVisibility(GONE);
        addView(tipText);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        moneyBannerView = new MoneyBannerView(context);
        addView(moneyBannerView);
    }

    /** The choices of luck hearts to buy. */
    public void showBuyLuckHeart(String recycleTag, BaseAdapter adapter) {
        this.recycleTag = recycleTag;
        tipText.setVisibility(GONE);
        listView.setAdapter(adapter);
    }

    /** The flowers to send, with the tip text over them (none when empty). */
    public void showPlazaSendFlower(String recycleTag, BaseAdapter adapter, String tip) {
        this.recycleTag = recycleTag;
        tipText.setText(tip);
        tipText.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
        listView.setAdapter(adapter);
    }

    public String getRecycleTag() {
        return recycleTag;
    }
}
