package com.elvavan.cnmeach.common.util.audio.receipt;

/**
 * 语音下载/播放/发送失败的原因.
 */
public enum AudioErrorType {
    /** 网络或服务器错误 */
    AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK,
    /** 本地文件写不了 */
    AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE,
    /** 存储空间不够 */
    AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE,
    /** 文件放不出来 */
    AL_AUDIO_PLAY_ERROR
}
