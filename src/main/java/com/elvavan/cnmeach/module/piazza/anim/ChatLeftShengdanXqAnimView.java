package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.R;

/** The chat partner's Christmas sleigh (CAR_SHENGDAN_XUEQIAO), beside the partner's avatar. */
public class ChatLeftShengdanXqAnimView extends ChatCarAnimView {

    public ChatLeftShengdanXqAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.personal_shengdan_xueqiao, R.drawable.anim_chat_right_shengdan_1);
    }

    /** Online: the car runs; offline: its still picture. */
    public void setIsOnline(boolean online) {
        showCar(online);
    }
}
