package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.util.AttributeSet;

/** My tandem bicycle slot; this car has no built-in picture (it is drawn by a RenderView), so the view stays empty and hidden. */
public class ChatRightShuangrencheAnimView extends ChatCarAnimView {

    public ChatRightShuangrencheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
