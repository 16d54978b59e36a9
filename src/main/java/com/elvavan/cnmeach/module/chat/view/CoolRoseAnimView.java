/*
 * Plays a one-shot frame-by-frame rose animation when the view is inflated from XML, then, once
 * the animation's reported duration has passed, posts StartAnimTask. The frames are loaded through
 * StringUtil.loadDrawable under the ROSE999 key, and animEndCallback holds a callback set by the
 * caller for StartAnimTask to use. The constructors build nothing: the child layout and the
 * animation exist only after onFinishInflate, which the framework calls at the end of XML
 * inflation.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

public class CoolRoseAnimView extends RelativeLayout {
    /**
     * Used as the first argument to StringUtil.loadDrawable for every frame.
     */
    public static final String ROSE999 = "268";
    TypegifView.AnimEndCallBack animEndCallback;

    public CoolRoseAnimView(Context context) {
        super(context);
    }

    public CoolRoseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoolRoseAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set this before inflation completes if the callback should be in place when StartAnimTask
     * runs.
     */
    public void setAnimEndCallBack(TypegifView.AnimEndCallBack callBack) {
        this.animEndCallback = callBack;
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is inflated into this view so that iv_rose can be found just below.
        inflate(getContext(), R.layout.cool_rose_layout, this);

        View rose = findViewById(R.id.iv_rose);

        AnimationDrawable ad = new AnimationDrawable();
        // One-shot means the animation stops on its last frame instead of looping.
        ad.setOneShot(true);

        // Each frame is shown for 200 ms.
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_0.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_1.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_3.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_4.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_5.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_6.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_7.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_8.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_9.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_10.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_11.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_12.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_13.PNG"), 200);
        ad.addFrame(StringUtil.loadDrawable(ROSE999, "liaotian_meigui_14.PNG"), 200);


        rose.setBackgroundDrawable(ad);
        // The drawable is read back from the view and then started, because an AnimationDrawable
        // does not run until start is called.
        AnimationDrawable rocketAnimation = (AnimationDrawable) rose
                .getBackground();
        rocketAnimation.start();
        // StringUtil computes the delay from the drawable, so adding or removing frames changes
        // when StartAnimTask runs.
        int duration = StringUtil.getDuration(ad);
        rose.postDelayed(new StartAnimTask(CoolRoseAnimView.this), duration);
    }
}
