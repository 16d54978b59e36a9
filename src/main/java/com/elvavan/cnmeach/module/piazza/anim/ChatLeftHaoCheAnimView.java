package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

/** The chat partner's luxury car slot; this car has no built-in picture (it is drawn by a RenderView), so the view stays empty and hidden. */
public class ChatLeftHaoCheAnimView extends ChatCarAnimView {

    public ChatLeftHaoCheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
