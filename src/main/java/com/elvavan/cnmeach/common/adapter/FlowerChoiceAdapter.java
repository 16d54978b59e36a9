/*
 * Shows a list of flower bunches as centered black text rows, each the bunch's getFlowers value
 * followed by 朵, and passes a tapped row's FlowerInfo and position to the subclass's
 * onFlowerChosen. The list is kept by reference, so changes to it appear once the adapter's data
 * change is notified.
 */
package com.elvavan.cnmeach.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;

/**
 * The bunches of flowers that can be sent, one row each ("N 朵"); the subclass sends the bunch of
 * the row tapped.
 */
public abstract class FlowerChoiceAdapter extends BaseAdapter {

    protected final Context context;
    private final ArrayList<FlowerInfo> flowers;

    protected FlowerChoiceAdapter(Context context, ArrayList<FlowerInfo> flowers) {
        this.context = context;
        this.flowers = flowers;
    }

    /** The row at position, showing info, was tapped. */
    protected abstract void onFlowerChosen(FlowerInfo info, int position);

    @Override
    public int getCount() {
        return flowers == null ? 0 : flowers.size();
    }

    @Override
    public FlowerInfo getItem(int position) {
        return flowers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : new TextView(context);
        // 12 dp in pixels for this screen, e.g. 24 at density 2.0; padding, gravity and color are
        // set on every call, so a reused row carries no stale look.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        final FlowerInfo info = getItem(position);
        row.setText(info.getFlowers() + " 朵");
        // A new listener on each call ties the row to its current item, so a recycled row never
        // sends the bunch it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFlowerChosen(info, position);
            }
        });
        return row;
    }
}
