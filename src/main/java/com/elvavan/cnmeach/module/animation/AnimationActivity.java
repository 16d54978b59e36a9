package com.elvavan.cnmeach.module.animation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.R;

import java.io.Serializable;

import net.dalrira.BarRoom;
import net.dalrira.DialogParam;
import net.dalrira.Gifts;

/**
 * The sent-gift animation of chats and chat bars: the gift's picture and name grow in and fade out.
 * "type" 1 carries the gift itself as "gift" (a Gifts or a BarRoom), "type" 2 a DialogParam as
 * "dialog" holding the gift. When the animation ends, or on a tap, the screen returns RESULT_OK
 * with the gift under "gift".
 */
public class AnimationActivity extends BaseActivity {
    /** The open animation screen, or null; the chat screens finish it when they close. */
    public static AnimationActivity instance;

    private static final long DURATION_MS = 2500L;

    private Serializable gift;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        int type = getIntent().getIntExtra("type", 1);
        String name = null;
        String image = null;
        if (type == 2) {
            DialogParam param = (DialogParam) getIntent().getSerializableExtra("dialog");
            if (param != null && param.getGift() != null) {
                gift = param.getGift();
            }
        } else {
            gift = getIntent().getSerializableExtra("gift");
        }
        if (gift instanceof Gifts) {
            name = ((Gifts) gift).getName();
            image = ((Gifts) gift).getFileId();
        } else if (gift instanceof BarRoom) {
            name = ((BarRoom) gift).getName();
            image = ((BarRoom) gift).getIcon();
        }
        if (gift == null) {
            finish();
            return;
        }

        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.general_gift_anim_view,
                null);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(this);
        int size = App.dipToPx(this, 150.0F);
        layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        App.displayImage(image, imageView, App.iconDisplayOptions);
        TextView nameView = new TextView(this);
        nameView.setTextColor(Color.DKGRAY);
        nameView.setText(name);
        layout.addView(nameView);
        setContentView(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end();
            }
        });

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.2F, 1.0F, 0.2F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F));
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setStartOffset(DURATION_MS / 2);
        set.addAnimation(fade);
        set.setDuration(DURATION_MS / 2);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                end();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(set);
    }

    private void end() {
        if (done) {
            return;
        }
        done = true;
        Intent data = new Intent();
        data.putExtra("gift", gift);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (instance == this) {
            instance = null;
        }
    }
}
