/*
 * Plays a voice clip identified by a file id. Play first looks for a cached file in dir, then, for
 * non-network ids, tries the id itself as a path; otherwise it downloads from the file server into
 * the cache path. Playback starts when the download finishes, unless stop was called in the
 * meantime. Playback hooks from TickingPlayer and download callbacks both go to one
 * AudioPlayListener, and progress can be sent as remaining seconds instead of seconds played.
 */
package com.elvavan.cnmeach.common.util.audio.play;

import android.content.Context;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.audio.TickingPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;

/**
 * 播放一段语音(广场, K歌): 文件号对应的文件已在 dir 里就直接播, 否则先从文件服务器下载到 dir 再播.
 * 可暂停/继续; 每秒报进度(已播秒数, setCountDownRequest(true) 时为剩余秒数).
 */
public class ALAudioPlayTask extends TickingPlayer implements DownloadCallback {

    /** 下载和播放的回调, 都在主线程 */
    public interface AudioPlayListener extends MusicPlayerListener {
        void onPreDownload();

        /** 下载进度 0..100 */
        void onUpdateProcess(int progress);

        void onDownloadFinish(String path);

        void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error);
    }

    /** true: 文件号指向文件服务器上的文件(没有本地文件时要下载) */
    public boolean isNet;

    private final String fileId;
    private final String dir;
    private AudioPlayListener callback;
    private boolean countDown;
    private boolean downloading;
    /**
     * Set by stop and cleared by Play; it is checked when a download finishes so that a stopped
     * task does not start playing.
     */
    private boolean stopped;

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
            startPlayer(local);
            return;
        }
        // Only when isNet is false is fileId itself tried as a local file path.
        if (!isNet && fileId != null && new java.io.File(fileId).exists()) {
            startPlayer(fileId);
            return;
        }
        // Stays true until the download task calls back with finish or fail.
        downloading = true;
        new ALHttpDownloadTask(App.buildFileUrl(App.getBareFileId(fileId)), App.getCachedFilePath(dir, fileId),
                fileId, this).start();
    }

    /** 停止(下载中的结果也不再播) */
    @Override
    public void stop() {
        stopped = true;
        super.stop();
    }

    public boolean isPause() {
        return isPaused();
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
    protected void onPlayerTick(int pos) {
        if (callback != null) {
            // With countdown on, a 30-second clip at 12 s reports 18. Math.max keeps the value
            // from going negative if the position passes the reported duration.
            callback.onMusicProgressChanged(countDown ? Math.max(0, getDuration() - pos) : pos);
        }
    }

    @Override
    protected void onPlayerStarted() {
        if (callback != null) {
            callback.onMusicPlay();
        }
    }

    @Override
    protected void onPlayerPaused() {
        if (callback != null) {
            callback.onMusicPause();
        }
    }

    @Override
    protected void onPlayerResumed() {
        // A resume reports onMusicPlay again, the same as a fresh start.
        onPlayerStarted();
    }

    @Override
    protected void onPlayerStopped() {
        if (callback != null) {
            callback.onMusicStop();
        }
    }

    @Override
    protected void onPlayerCompleted() {
        // The end of a clip is reported as onMusicStop, the same callback that stop() produces.
        onPlayerStopped();
    }

    @Override
    protected void onPlayerError() {
        if (callback != null) {
            callback.onMusicError();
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
            // The listener hears of the saved path even after stop; only playback is skipped in
            // that case.
            callback.onDownloadFinish(task.getSavePath());
        }
        if (!stopped) {
            startPlayer(task.getSavePath());
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String message,
                               ALHttpDownloadTask task) {
        // A failed download reports only onDownloadFail, not onMusicError, and nothing is played.
        downloading = false;
        if (callback != null) {
            callback.onDownloadFail(error);
        }
    }
}
