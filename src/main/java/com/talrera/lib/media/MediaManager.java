/*
 * Keeps the application Context for the media code and builds music players. createMusicPlayer
 * returns an anonymous engine around a single MediaPlayer field. play first stops and releases any
 * previous player, then prepares synchronously and starts. The engine reports onMusicPlay,
 * onMusicStop or onMusicError to the callback.
 */
package com.talrera.lib.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.IMusicPlayerEngine;

/**
 * 媒体(录音, 播放)部分的入口: 应用启动时用 init 交给它应用的 Context, 之后播放器和录音器从这里取.
 */
public final class MediaManager {

    private static Context context;

    private MediaManager() {
    }

    /** 记下应用的 Context (只留 application context, 不留界面). */
    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            // Falls back to the given Context only when it has no application context; a null
            // argument leaves the stored one unchanged.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** 建一个音乐播放器(Android 的 MediaPlayer), 播放, 停止和出错都告诉 callback. */
    public static IMusicPlayerEngine createMusicPlayer(Context ctx, final IMusicPlayerCallback callback) {
        return new IMusicPlayerEngine() {
            private MediaPlayer player;

            @Override
            public void play(String path) {
                // A player that is still active gets onMusicStop before the new track's
                // onMusicPlay.
                stop();
                try {
                    player = new MediaPlayer();
                    player.setDataSource(path);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // At the end of a track the same stop path releases the player and
                            // reports onMusicStop.
                            stop();
                        }
                    });
                    // prepare blocks the calling thread until the data source is ready.
                    player.prepare();
                    player.start();
                    callback.onMusicPlay();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only release runs, so the callback gets onMusicError without
                    // onMusicStop, and player is null again.
                    release();
                    callback.onMusicError();
                }
            }

            @Override
            public void stop() {
                if (player == null) {
                    return;
                }
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                release();
                callback.onMusicStop();
            }

            private void release() {
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
        };
    }
}
