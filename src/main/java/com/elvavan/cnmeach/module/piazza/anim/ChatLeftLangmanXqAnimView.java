package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.R;

/** The chat partner's romantic sleigh (CAR_LANGMAN_XUEQIAO), beside the partner's avatar. */
public class ChatLeftLangmanXqAnimView extends ChatCarAnimView {

    public ChatLeftLangmanXqAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.personal_langman_xueqiao, R.drawable.anim_chat_right_langman_1);
    }

    /** Online: the car runs; offline: its still picture. */
    public void setIsOnline(boolean online) {
        showCar(online);
    }
}
