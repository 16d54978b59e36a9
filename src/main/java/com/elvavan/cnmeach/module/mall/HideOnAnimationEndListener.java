package com.elvavan.cnmeach.module.mall;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

class HideOnAnimationEndListener extends AnimationAdapter {
   final AllMallMainActivity activity;

   HideOnAnimationEndListener(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // GONE, so the top layout stops taking space once the animation ends.
      activity.topLayout.setVisibility(View.GONE);
   }
}
