package com.elvavan.cnmeach.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;

/**
 * The bunches of flowers that can be sent to a plaza tweet's author, one row each. Tapping a row
 * hands the choice to the plaza's handler: what is MSG_SEND_FLOWER, arg1 the number of flowers,
 * arg2 the row and obj the tweet.
 */
public class PlazaSendFlowerAdapter extends FlowerChoiceAdapter {

    /** The message what for a chosen bunch of flowers. */
    public static final int MSG_SEND_FLOWER = 24;

    private final Tweet tweet;
    private final Handler handler;

    public PlazaSendFlowerAdapter(Context context, ArrayList<FlowerInfo> flowers, Tweet tweet,
            Handler handler) {
        super(context, flowers);
        this.tweet = tweet;
        this.handler = handler;
    }

    @Override
    protected void onFlowerChosen(FlowerInfo info, int position) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_SEND_FLOWER, info.getFlowers(),
                    position, tweet);
            handler.sendMessage(msg);
        }
    }
}
