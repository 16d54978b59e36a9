package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

/** The chat partner's sports car slot; this car has no built-in picture (it is drawn by a RenderView), so the view stays empty and hidden. */
public class ChatLeftChaoPaoAnimView extends ChatCarAnimView {

    public ChatLeftChaoPaoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
