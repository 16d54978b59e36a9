package com.elvavan.cnmeach.module.show.control;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.module.show.helper.ShowMediaManager;
import com.elvavan.cnmeach.module.show.model.ShowMessage;

/**
 * Playback of the room's voice messages and the danmu style chosen for sending. One message plays
 * at a time; stopping or finishing it tells the show screen through ShowMediaManager. Chat bars and
 * the gift detail stop it before they play sound of their own.
 */
public class ShowDanmuManager {
    private static ShowDanmuManager instance;

    /** A danmu style the user sends with; "0" is the plain style every user has. */
    public static class DanmuStyle {
        public String id;

        public DanmuStyle(String id) {
            this.id = id;
        }
    }

    private DanmuStyle selectedDanmu = new DanmuStyle("0");
    private MediaPlayer player;
    private ShowMessage current;

    private ShowDanmuManager() {
    }

    public static synchronized ShowDanmuManager getInstance() {
        if (instance == null) {
            instance = new ShowDanmuManager();
        }
        return instance;
    }

    public DanmuStyle getSelectedDanmu() {
        return selectedDanmu;
    }

    /** Plays one voice message from its local file, stopping the one before. */
    public void play(ShowMessage msg, String path) {
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ShowMessage done = current;
                    release();
                    ShowMediaManager.getInstance().notifyComplete(done);
                }
            });
            player.prepare();
            player.start();
            current = msg;
            ShowMediaManager.getInstance().notifyStart(msg);
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /** True while a message is loaded, playing or paused. */
    public boolean isPlaying() {
        return current != null;
    }

    public boolean isPlayingVoice() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pausePlay() {
        if (isPlayingVoice()) {
            player.pause();
        }
    }

    public void stopPlay() {
        if (current == null && player == null) {
            return;
        }
        try {
            if (player != null) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        release();
        ShowMediaManager.getInstance().notifyStopped();
    }

    /** Stops playback and forgets the message, as a screen that plays voice itself needs. */
    public void clear() {
        stopPlay();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        current = null;
    }
}
