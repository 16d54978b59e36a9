/*
 * Music-player callback whose five handlers all do nothing, so play, stop, pause, error and
 * progress events are received and ignored; it only keeps the RenderView it was given.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.talrera.lib.media.player.IMusicPlayerCallback;

class EmptyMusicPlayerCallback implements IMusicPlayerCallback {
    final RenderView view;

    EmptyMusicPlayerCallback(RenderView view) {
        this.view = view;
    }

    public void onMusicPlay() {
    }

    public void onMusicStop() {
    }

    public void onMusicPause() {
    }

    public void onMusicError() {
    }

    public void onMusicProgressChanged(int i) {
    }
}
