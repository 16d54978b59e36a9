package com.elvavan.cnmeach.common.util.audio.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;

/**
 * 播放一段语音(广场, K歌): 文件号对应的文件已在 dir 里就直接播, 否则先从文件服务器下载到 dir 再播.
 * 可暂停/继续; 每秒报进度(已播秒数, setCountDownRequest(true) 时为剩余秒数).
 */
public class ALAudioPlayTask implements DownloadCallback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /** 下载和播放的回调, 都在主线程 */
    public interface AudioPlayListener extends MusicPlayerListener {
        void onPreDownload();

        /** 下载进度 0..100 */
        void onUpdateProcess(int progress);

        void onDownloadFinish(String path);

        void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error);
    }

    private static final int TICK_MS = 1000;

    /** true: 文件号指向文件服务器上的文件(没有本地文件时要下载) */
    public boolean isNet;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String fileId;
    private final String dir;
    private AudioPlayListener callback;
    private boolean countDown;
    private MediaPlayer player;
    private boolean paused;
    private boolean downloading;
    private boolean stopped;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            int pos = player.getCurrentPosition() / 1000;
            if (callback != null) {
                callback.onMusicProgressChanged(countDown ? Math.max(0, getDuration() - pos) : pos);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public ALAudioPlayTask(Context context, String fileId, String dir, AudioPlayListener callback) {
        this.fileId = fileId;
        this.dir = dir;
        this.callback = callback;
    }

    public void setAudioPlayCallback(AudioPlayListener callback) {
        this.callback = callback;
    }

    public void setCountDownRequest(boolean countDown) {
        this.countDown = countDown;
    }

    public void Play() {
        stopped = false;
        String local = App.getLocalFileByFileId(dir, fileId);
        if (local != null) {
            start(local);
            return;
        }
        if (!isNet && fileId != null && new java.io.File(fileId).exists()) {
            start(fileId);
            return;
        }
        downloading = true;
        new ALHttpDownloadTask(App.buildFileUrl(App.getBareFileId(fileId)), App.getCachedFilePath(dir, fileId),
                fileId, this).start();
    }

    private void start(String path) {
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
            if (callback != null) {
                callback.onMusicError();
            }
            return;
        }
        paused = false;
        if (callback != null) {
            callback.onMusicPlay();
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
            handler.removeCallbacks(ticker);
            if (callback != null) {
                callback.onMusicPause();
            }
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
            handler.postDelayed(ticker, TICK_MS);
            if (callback != null) {
                callback.onMusicPlay();
            }
        }
    }

    /** 停止(下载中的结果也不再播) */
    public void stop() {
        stopped = true;
        boolean active = player != null;
        releasePlayer();
        if (active && callback != null) {
            callback.onMusicStop();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(ticker);
        paused = false;
        if (player != null) {
            try {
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

    public boolean isPause() {
        return player != null && paused;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** 总时长(秒); 还没开始播时为 0 */
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        try {
            return player.getDuration() / 1000;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onPreDownload(String id) {
        if (callback != null) {
            callback.onPreDownload();
        }
    }

    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        if (callback != null) {
            callback.onUpdateProcess(task.getProgress());
        }
    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        downloading = false;
        if (callback != null) {
            callback.onDownloadFinish(task.getSavePath());
        }
        if (!stopped) {
            start(task.getSavePath());
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String message,
                               ALHttpDownloadTask task) {
        downloading = false;
        if (callback != null) {
            callback.onDownloadFail(error);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releasePlayer();
        if (callback != null) {
            callback.onMusicStop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        if (callback != null) {
            callback.onMusicError();
        }
        return true;
    }
}
