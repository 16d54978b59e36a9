/*
 * Works in two modes, chosen by the constructor. For a local path, cacheDir is null and localPath
 * is set at once; for a URL, cacheDir is set and localPath stays null until load succeeds. load
 * resolves localPath immediately, from an existing cache file or through ALHttpDownloadTask, and
 * then reports onDownloaded. play then passes localPath to TickingPlayer. TickingPlayer hooks map
 * onto AudioPlayerListener methods, and download error codes are translated to AudioErrorType.
 */
package com.elvavan.cnmeach.common.util.audio.player;

import android.content.Context;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.audio.TickingPlayer;
import com.elvavan.cnmeach.common.util.audio.receipt.AudioErrorType;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;

import java.io.File;

/**
 * 播放一段语音: 本地文件直接播; 网上的先用 load 下载到缓存目录再播. 可暂停/继续, 每秒报进度.
 */
public class AudioPlayer extends TickingPlayer {

    private final String source;
    private final String cacheDir;
    /**
     * Can be false only through the local-path constructor; play then does nothing.
     */
    private final boolean soundOn;
    private AudioPlayerListener listener;
    /**
     * For a URL player this stays null until load succeeds, so play before that does nothing.
     */
    private String localPath;

    /** 播本地文件 path; soundOn 为 false(声音设置关了)时不出声 */
    public AudioPlayer(Context context, String path, boolean soundOn, AudioPlayerListener listener) {
        this.source = path;
        this.localPath = path;
        this.cacheDir = null;
        this.soundOn = soundOn;
        this.listener = listener;
    }

    /** 播网上的 url, 下载到 cacheDir */
    public AudioPlayer(Context context, String url, String cacheDir, AudioPlayerListener listener) {
        this.source = url;
        this.cacheDir = cacheDir;
        this.soundOn = true;
        this.listener = listener;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    /** 下载到缓存目录; useCache 为 true 时已有缓存文件就不再下载 */
    public void load(boolean useCache) {
        // In local mode the given path is reported as already downloaded, with no network access.
        if (cacheDir == null) {
            if (listener != null) {
                listener.onDownloaded(localPath);
            }
            return;
        }
        final String target = App.getCachedFilePath(cacheDir, source);
        // With useCache false, the download runs even when the target file already exists.
        if (useCache && target != null && new File(target).exists()) {
            localPath = target;
            if (listener != null) {
                listener.onDownloaded(target);
            }
            return;
        }
        if (listener != null) {
            listener.onDownloadStarted();
        }
        // The URL serves both as the download address and as the task's id.
        new ALHttpDownloadTask(source, target, source, new DownloadCallback() {
            @Override
            public void onPreDownload(String fileId) {
            }

            @Override
            public void onUpdateProcess(ALHttpDownloadTask task) {
            }

            @Override
            public void onDownloadFinish(ALHttpDownloadTask task) {
                // From here on, play() can start the downloaded file.
                localPath = task.getSavePath();
                if (listener != null) {
                    listener.onDownloaded(localPath);
                }
            }

            @Override
            public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String message,
                                       ALHttpDownloadTask task) {
                if (listener != null) {
                    listener.onDownloadFailed(toAudioError(error));
                }
            }
        }).start();
    }

    private static AudioErrorType toAudioError(ALHttpDownloadTask.ALHttpDownloadErrorCode error) {
        switch (error) {
            case AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE:
                return AudioErrorType.AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE;
            case AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE:
                return AudioErrorType.AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE;
            // Every other download code, network failures included, maps to the network error.
            default:
                return AudioErrorType.AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK;
        }
    }

    public void play() {
        // The release runs even when nothing will play, so play on a muted player still silences
        // current playback, without an onPlayStopped callback.
        releasePlayer();
        if (!soundOn || localPath == null) {
            return;
        }
        startPlayer(localPath);
    }

    @Override
    protected void onPlayerTick(int seconds) {
        if (listener != null) {
            listener.onPlayProgress(seconds);
        }
    }

    @Override
    protected void onPlayerStarted() {
        if (listener != null) {
            // The duration in whole seconds is sent before onPlayStarted. This hook runs only from
            // startPlayer, so a resume sends onPlayResume and no duration.
            listener.onDurationChanged(player.getDuration() / 1000);
            listener.onPlayStarted();
        }
    }

    @Override
    protected void onPlayerPaused() {
        if (listener != null) {
            listener.onPlayPaused();
        }
    }

    @Override
    protected void onPlayerResumed() {
        if (listener != null) {
            listener.onPlayResume();
        }
    }

    @Override
    protected void onPlayerStopped() {
        if (listener != null) {
            listener.onPlayStopped();
        }
    }

    @Override
    protected void onPlayerCompleted() {
        if (listener != null) {
            listener.onPlayCompleted();
        }
    }

    @Override
    protected void onPlayerError() {
        if (listener != null) {
            // Both open failures and MediaPlayer runtime errors arrive here and map to
            // AL_AUDIO_PLAY_ERROR.
            listener.onError(AudioErrorType.AL_AUDIO_PLAY_ERROR);
        }
    }
}
