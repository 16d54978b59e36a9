/*
 * Base class that owns one MediaPlayer for a local file. startPlayer releases any earlier player,
 * prepares synchronously and starts, then a main-looper Runnable reports whole seconds played once
 * a second while playback lasts. Pause, resume, stop, completion and error each change the player
 * or the paused flag through releasePlayer or directly. Each of these transitions then calls one
 * abstract hook, which subclasses pass on to their own listener.
 */
package com.elvavan.cnmeach.common.util.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一个本地语音文件的 MediaPlayer: 可暂停/继续/停止, 播放中每秒报一次已播秒数.
 * 子类把各个时刻转给自己的监听.
 */
public abstract class TickingPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final int TICK_MS = 1000;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected MediaPlayer player;
    private boolean paused;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Once playback is paused, finished or released, this post ends the tick chain instead
            // of rescheduling.
            if (!isPlaying()) {
                return;
            }
            // Milliseconds are truncated to whole seconds: a position of 2999 ms reports 2.
            onPlayerTick(player.getCurrentPosition() / 1000);
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** 每秒一次, 已播秒数 */
    protected abstract void onPlayerTick(int seconds);

    protected abstract void onPlayerStarted();

    protected abstract void onPlayerPaused();

    protected abstract void onPlayerResumed();

    /** stop() 停了正在播(或暂停)的声音 */
    protected abstract void onPlayerStopped();

    protected abstract void onPlayerCompleted();

    /** 文件打不开或播放出错 */
    protected abstract void onPlayerError();

    /** 从头播 path; 打不开时报 onPlayerError */
    protected void startPlayer(String path) {
        // Releasing first means a second start never leaves an earlier player sounding or ticking.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            releasePlayer();
            onPlayerError();
            return;
        }
        paused = false;
        onPlayerStarted();
        handler.postDelayed(ticker, TICK_MS);
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
            handler.removeCallbacks(ticker);
            onPlayerPaused();
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
            handler.postDelayed(ticker, TICK_MS);
            onPlayerResumed();
        }
    }

    public void stop() {
        // This is captured before the release, which nulls player, so onPlayerStopped fires only
        // when a player was playing or paused.
        boolean active = player != null;
        releasePlayer();
        if (active) {
            onPlayerStopped();
        }
    }

    protected void releasePlayer() {
        handler.removeCallbacks(ticker);
        paused = false;
        if (player != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states such as error or idle;
                // it is ignored so that release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPaused() {
        return player != null && paused;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releasePlayer();
        onPlayerCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        onPlayerError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
