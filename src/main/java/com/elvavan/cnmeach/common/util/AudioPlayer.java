/*
 * Plays one voice message at a time on a single MediaPlayer. Each play releases the previous
 * player first. Completion, an error or a failed start all release the player and call
 * PlayerListener.onPlayStopped. Completion and errors also clear playingId, which the caller sets
 * to mark the message being played.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaPlayer;

/**
 * 聊吧语音消息的播放: 同时只播一条, playingId 记着播的是哪条消息. 播完/出错告诉 PlayerListener.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final PlayerListener listener;
    private MediaPlayer player;
    private String playingId = "";

    public AudioPlayer() {
        this(null);
    }

    public AudioPlayer(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        // Stopping and releasing the old player first keeps at most one player alive.
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogcatUtil.d("chat bar voice failed: " + e);
            // Releasing here drops the half-built player, so isPlaying stays false and the
            // listener hears a stop.
            release();
            if (listener != null) {
                listener.onPlayStopped();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stop() {
        if (player != null) {
            // stop() throws IllegalStateException on a player that never reached a prepared state;
            // release still follows.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setPlayingId(String id) {
        playingId = id == null ? "" : id;
    }

    public String getPlayingId() {
        return playingId;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        playingId = "";
        if (listener != null) {
            listener.onPlayStopped();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        playingId = "";
        if (listener != null) {
            listener.onPlayStopped();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion and notify the listener a second time.
        return true;
    }
}
