package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.R;

/** My Christmas sleigh (CAR_SHENGDAN_XUEQIAO) at the bottom of the chat. */
public class ChatRightShengdanXqAnimView extends ChatCarAnimView {

    public ChatRightShengdanXqAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.personal_shengdan_xueqiao, R.drawable.anim_chat_right_shengdan_1);
    }
}
