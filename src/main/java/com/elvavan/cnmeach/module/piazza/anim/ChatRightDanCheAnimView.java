package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.R;

/** My bicycle (CAR_DANCHE) at the bottom of the chat. */
public class ChatRightDanCheAnimView extends ChatCarAnimView {

    public ChatRightDanCheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.personal_danche, R.drawable.personal_danche_03);
    }
}
