/*
 * Lists purchase records, one horizontal row per Prop showing its name, price and buy time.
 * getView reuses a recycled view only when its tag holds a Row; otherwise it builds a new row in
 * code. It then fills the row's three text views from the prop at that position.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;

import java.util.ArrayList;

import net.dalrira.Prop;

/**
 * My purchase records: each row the prop's name, what it cost (gold, or yuanbao for the
 * other money type) and when it was bought. Keeps the caller's list.
 */
class PropsPurchaseDetailsContentListAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList<Prop> props;

    PropsPurchaseDetailsContentListAdapter(Context context, ArrayList<Prop> props) {
        this.context = context;
        this.props = props;
    }

    @Override
    public int getCount() {
        return props == null ? 0 : props.size();
    }

    @Override
    public Object getItem(int position) {
        return props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        // Row stores itself as its view's tag, so a recycled view carries the holder whose text
        // views are refilled below.
        if (convertView != null && convertView.getTag() instanceof Row) {
            row = (Row) convertView.getTag();
        } else {
            row = new Row(context);
        }
        Prop prop = props.get(position);
        row.name.setText(prop.getPropName());
        // Only the exact money type "gold" shows the gold price. Any other type, null included,
        // shows the jindou value with the yuanbao label.
        if ("gold".equals(prop.getMoneyType())) {
            row.price.setText(prop.getPropGold() + context.getString(R.string.gold));
        } else {
            row.price.setText(prop.getJindou() + context.getString(R.string.string_yuanbao));
        }
        // A buy time of zero or less leaves the column blank. Otherwise the time in milliseconds
        // is formatted as the date plus hours and minutes.
        row.time.setText(prop.getPropBuyTime() > 0
                ? DateFormat.format("yyyy-MM-dd kk:mm", prop.getPropBuyTime()) : "");
        return row.view;
    }

    private static class Row {
        final LinearLayout view;
        final TextView name;
        final TextView price;
        final TextView time;

        Row(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            // Converts 10 dp to pixels for the screen density, so a density of 2 gives 20 px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
            // Each column has zero width and a weight, so the row's width splits 1 : 1 : 1.5 and
            // the time column gets 1.5 / 3.5, about 43 percent.
            name = text(context, 1f);
            price = text(context, 1f);
            time = text(context, 1.5f);
            view.setTag(this);
        }

        private TextView text(Context context, float weight) {
            TextView t = new TextView(context);
            t.setTextColor(Color.BLACK);
            view.addView(t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            return t;
        }
    }
}
