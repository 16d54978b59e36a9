package com.elvavan.cnmeach.module.personalinfo;

/**
 * Reposted every half second while the voice intro plays: updates the time left.
 */
class VoiceTimerTask implements Runnable {
    final FriendInfo info;

    VoiceTimerTask(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.updateVoiceTimer();
    }
}
