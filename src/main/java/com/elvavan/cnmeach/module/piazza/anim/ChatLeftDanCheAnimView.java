package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.R;

/** The chat partner's bicycle (CAR_DANCHE), beside the partner's avatar. */
public class ChatLeftDanCheAnimView extends ChatCarAnimView {

    public ChatLeftDanCheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.personal_danche, R.drawable.personal_danche_03);
    }

    /** Online: the car runs; offline: its still picture. */
    public void setIsOnline(boolean online) {
        showCar(online);
    }
}
