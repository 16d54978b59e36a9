package com.elvavan.cnmeach.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;

/**
 * The bunches of flowers that can be sent to a plaza tweet's author, one row each. Tapping a row
 * hands the choice to the plaza's handler: what is MSG_SEND_FLOWER, arg1 the number of flowers,
 * arg2 the row and obj the tweet.
 */
public class PlazaSendFlowerAdapter extends BaseAdapter {

    /** The message what for a chosen bunch of flowers. */
    public static final int MSG_SEND_FLOWER = 24;

    private final Context context;
    private final ArrayList<FlowerInfo> flowers;
    private final Tweet tweet;
    private final Handler handler;

    public PlazaSendFlowerAdapter(Context context, ArrayList<FlowerInfo> flowers, Tweet tweet,
            Handler handler) {
        this.context = context;
        this.flowers = flowers;
        this.tweet = tweet;
        this.handler = handler;
    }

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
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        final FlowerInfo info = getItem(position);
        row.setText(info.getFlowers() + " 朵");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_SEND_FLOWER, info.getFlowers(),
                            position, tweet);
                    handler.sendMessage(msg);
                }
            }
        });
        return row;
    }
}
