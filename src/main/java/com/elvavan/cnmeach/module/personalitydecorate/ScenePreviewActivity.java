/*
 * Shows a preview of the scene passed in the "scene" extra under a countdown animation. The
 * scene's item id picks either the restaurant or the hotel view, which loads the scene's large
 * file and starts its own animation. When a scene is present, message 1 is posted to a
 * ScenePreviewHandler after 4000 ms.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.RestaurantScene;

import net.dalrira.BaseScene;

public class ScenePreviewActivity extends BaseActivity {
    ImageView countDownView;
    ImageView countDownBgView;
    private AnimationDrawable countDownAnimation;
    private BaseScene scene;
    RestaurantScene restaurantView;
    HotelScene hotelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.getClass().getSimpleName());
        setContentView(R.layout.activity_scene_preview);
        // A missing extra leaves scene null, so only the countdown plays and no delayed message is
        // sent.
        scene = (BaseScene) getIntent().getSerializableExtra("scene");
        countDownBgView = (ImageView) findViewById(R.id.iv_count_dowm_bg);
        countDownView = (ImageView) findViewById(R.id.iv_count_down);
        restaurantView = (RestaurantScene) findViewById(R.id.fl_restaurantscene);
        hotelView = (HotelScene) findViewById(R.id.fl_hotelscene);
        countDownView.setImageResource(R.anim.count_down);
        // The drawable set from R.anim.count_down is cast to AnimationDrawable and started right
        // away.
        countDownAnimation = (AnimationDrawable) countDownView.getDrawable();
        countDownAnimation.start();
        if (scene != null) {
            // 2: 餐厅场景, 4: 酒店场景
            switch (NumberUtil.parseInt(scene.getItemId(), -1)) {
                case 2:
                    restaurantView.setVisibility(View.VISIBLE);
                    restaurantView.loadImage(scene.getLargeFileid());
                    restaurantView.startAnimation();
                    break;
                case 4:
                    hotelView.setVisibility(View.VISIBLE);
                    hotelView.loadImage(scene.getLargeFileid());
                    hotelView.startAnimation();
                    break;
            }
            // The handler is built with this activity, and it receives message 1 once the 4000 ms
            // delay has passed.
            Handler handler = new ScenePreviewHandler(this);
            handler.sendEmptyMessageDelayed(1, 4000);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
