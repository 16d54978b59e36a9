/*
 * Lists the package as rows built in code, one per item followed by empty ones, so the number of
 * rows never falls below maxCell. Items are read from the caller's list at each getView, so the
 * caller changes that list and calls notifyDataSetChanged to redraw. A button's click only posts
 * to the given handler, which decides what happens next.
 */
package com.elvavan.cnmeach.module.backpack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.base.ViewAdapter;

import java.util.List;

import net.dalrira.PackageGoods;

/**
 * The package's cells: one row per item (name and level) with its use, upgrade and discard
 * buttons, then empty rows up to the capacity. A button sends the handler a message whose what
 * is the CLICK_ code and whose obj is the item.
 */
class PackageAdapter extends ViewAdapter {
    private final Context context;
    private final List<PackageGoods> goodsList;
    private final Handler handler;
    /**
     * Zero until setMaxCell is called, so until then only the items have rows.
     */
    private int maxCell;

    PackageAdapter(Context context, List<PackageGoods> goodsList, Handler handler) {
        this.context = context;
        this.goodsList = goodsList;
        this.handler = handler;
    }

    void setMaxCell(int maxCell) {
        this.maxCell = maxCell;
    }

    @Override
    public int getCount() {
        // With 3 items and maxCell 10 there are 10 rows, 7 of them empty; with 12 items and
        // maxCell 10, all 12 are shown.
        return Math.max(goodsList.size(), maxCell);
    }

    @Override
    public Object getItem(int position) {
        // Positions past the last item are padding rows and give null.
        return position < goodsList.size() ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        // A recycled view is reused only when its tag is a Row, which the Row constructor sets.
        if (convertView != null && convertView.getTag() instanceof Row) {
            row = (Row) convertView.getTag();
        } else {
            row = new Row(context);
        }
        final PackageGoods goods = (PackageGoods) getItem(position);
        // The text is cleared and the buttons hidden, since a recycled row may still show an item.
        if (goods == null) {
            row.name.setText("");
            row.buttons.setVisibility(View.GONE);
        } else {
            row.name.setText(goods.getPropsname() + "  Lv" + goods.getPropsLevel());
            row.buttons.setVisibility(View.VISIBLE);
            // The listeners are set again on each bind, so a recycled row never posts the goods it
            // showed before.
            bind(row.use, MyPackageActivity.CLICK_USE, goods);
            bind(row.upgrade, MyPackageActivity.CLICK_UPGRADE, goods);
            bind(row.discard, MyPackageActivity.CLICK_DISCARD, goods);
        }
        return row.view;
    }

    private void bind(Button button, final int what, final PackageGoods goods) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendMessage(handler.obtainMessage(what, goods));
            }
        });
    }

    private static class Row {
        final LinearLayout view;
        final TextView name;
        final LinearLayout buttons;
        final Button use;
        final Button upgrade;
        final Button discard;

        Row(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 8dp to pixels for the screen's density.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            // Width 0 with weight 1 lets the name take the space the buttons leave.
            view.addView(name, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons = new LinearLayout(context);
            use = button(context, "使用");
            upgrade = button(context, "升级");
            discard = button(context, "丢弃");
            view.addView(buttons);
            view.setTag(this);
        }

        private Button button(Context context, String text) {
            Button b = new Button(context);
            b.setText(text);
            buttons.addView(b);
            return b;
        }
    }
}
