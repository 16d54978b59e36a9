/*
 * Wraps one MediaPlayer that the constructor prepares synchronously; play() starts it and stop()
 * tears it down. While playback runs, a main-thread Handler reposts the ticker every second to
 * send elapsed or remaining seconds to the listener. Completion without looping and an explicit
 * stop both release the player and report onMusicStop. A failed prepare leaves prepared false, so
 * play reports onMusicError instead of starting.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一个本地音频文件或 raw 资源, 把开始/停止/出错/每秒进度告诉 MusicPlayerListener.
 */
public class ALMusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final int TICK_MS = 1000;

    /**
     * Uses the main looper, so the ticker and every callback it makes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private MusicPlayerListener callback;
    private boolean countDown;
    private boolean looping;
    /**
     * False when setDataSource or prepare threw; the getters then return 0 and play reports an
     * error.
     */
    private boolean prepared;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the tick chain once playback stops or the player is
            // released.
            if (player == null || !isPlaying()) {
                return;
            }
            int pos = getCurrentPosition() / 1000;
            // Example: a 30 s duration and a position of 12500 ms give pos 12, so the value is 12
            // normally or 18 when counting down. Math.max keeps it from going negative.
            int value = countDown ? Math.max(0, getMusicDuration() - pos) : pos;
            if (callback != null) {
                callback.onMusicProgressChanged(value);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public ALMusicPlayer(Context context, String path, MusicPlayerListener callback) {
        this.callback = callback;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            prepared = false;
        }
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public ALMusicPlayer(Context context, int rawResId, MusicPlayerListener callback) {
        this.callback = callback;
        player = new MediaPlayer();
        try {
            // The raw resource is addressed by an android.resource Uri built from the package name
            // and the resource id.
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId));
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            prepared = false;
        }
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void setCallback(MusicPlayerListener callback) {
        this.callback = callback;
    }

    /** true: 进度回调给剩余秒数 */
    public void setCountDownRequest(boolean countDown) {
        this.countDown = countDown;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void play() {
        if (player == null || !prepared) {
            if (callback != null) {
                callback.onMusicError();
            }
            return;
        }
        player.setLooping(looping);
        player.start();
        if (callback != null) {
            callback.onMusicPlay();
        }
        // Removing first stops a second play() call from running two tick chains. The first tick
        // comes one second after start.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
    }

    /** 停止并释放; 之后此对象不能再播放 */
    public void stop() {
        handler.removeCallbacks(ticker);
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        // After release the field is set to null, so any later play() reports onMusicError instead
        // of touching a released player.
        player.release();
        player = null;
        if (callback != null) {
            callback.onMusicStop();
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** 总时长, 秒 */
    public int getMusicDuration() {
        if (player == null || !prepared) {
            return 0;
        }
        int ms = player.getDuration();
        // getDuration can return -1 when the length is unknown, which becomes 0. Milliseconds are
        // truncated, e.g. 4999 ms gives 4.
        return ms <= 0 ? 0 : ms / 1000;
    }

    /** 当前位置, 毫秒 */
    public int getCurrentPosition() {
        if (player == null || !prepared) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With looping on, MediaPlayer restarts by itself and this callback does not fire;
        // otherwise the end of playback releases the player.
        if (!looping) {
            stop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(ticker);
        if (callback != null) {
            callback.onMusicError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards. The player is not released here.
        return true;
    }
}
