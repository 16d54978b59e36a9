/*
 * When run, sets the item's audio_len text to the string captured at construction, so the update
 * can be posted to another thread's queue.
 */
package com.elvavan.cnmeach.common.view;

class AudioLengthRunnable implements Runnable {
    final String audioLength;
    final PlazaSweetListItem item;

    AudioLengthRunnable(PlazaSweetListItem plazaSweetListItem, String str) {
        this.item = plazaSweetListItem;
        this.audioLength = str;
    }

    public void run() {
        this.item.audio_len.setText(this.audioLength);
    }
}
