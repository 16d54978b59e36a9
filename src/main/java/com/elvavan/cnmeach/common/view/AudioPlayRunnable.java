/*
 * When run, refreshes a tweet item's audio controls. It first stops the item's current loading
 * animation, then either starts a fresh loading animation or starts the play animation on the
 * voice button.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class AudioPlayRunnable implements Runnable {
    final PlazaSweetListItem item;

    AudioPlayRunnable(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public void run() {
        // The run acts in two cases: when PlazaFragment tracks no current tweet, or when that
        // tweet's audio URL equals this item's. If another tweet's audio is current, the item is
        // left untouched.
        if (PlazaFragment.curTweetItem == null || PlazaFragment.curTweet == null || PlazaFragment.curTweet.getAudioUrl().equals(this.item.mTweet.getAudioUrl())) {
            this.item.loadingAnim.stop();
            // While audioActive, the loading animation shows and the voice button hides;
            // otherwise the play animation starts.
            if (this.item.audioActive) {
                this.item.loading.setBackgroundResource(R.anim.plaza_audio_loading);
                this.item.loading.setVisibility(View.VISIBLE);
                // The background is read back after setBackgroundResource, so loadingAnim holds
                // the drawable now shown and a later stop() halts this animation.
                this.item.loadingAnim = (AnimationDrawable) this.item.loading.getBackground();
                this.item.loadingAnim.start();
                this.item.voice_intro_buttom.setVisibility(View.GONE);
                return;
            }
            this.item.voice_intro_buttom.setBackgroundResource(R.drawable.play_music_anim);
            ((AnimationDrawable) this.item.voice_intro_buttom.getBackground()).start();
        }
    }
}
