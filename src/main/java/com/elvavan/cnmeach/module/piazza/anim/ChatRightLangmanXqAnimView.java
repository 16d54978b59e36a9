package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.R;

/** My romantic sleigh (CAR_LANGMAN_XUEQIAO) at the bottom of the chat. */
public class ChatRightLangmanXqAnimView extends ChatCarAnimView {

    public ChatRightLangmanXqAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.personal_langman_xueqiao, R.drawable.anim_chat_right_langman_1);
    }
}
