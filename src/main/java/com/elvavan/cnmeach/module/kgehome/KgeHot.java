package com.elvavan.cnmeach.module.kgehome;

import java.io.Serializable;

/**
 * 一首热门 K 歌 (jabber:iq:kge:hot 的一个 item, 属性名同字段名): 发布的广场语音消息 msgid, 唱的人,
 * 所在公会, 录音地址和被赞数; isPlaying/audioState/isUploadEvaluate 为本机播放时的状态.
 */
public class KgeHot implements Serializable {
    private static final long serialVersionUID = 1L;

    public String msgid;
    public String username;
    public String nick;
    public String avatar;
    public String orgid;
    public String title;
    public String mediaurl;
    public String praise;

    /** 正在播放 */
    public boolean isPlaying;
    /** 播放状态: 0 停止, 2 播放中, 3 暂停 */
    public int audioState;
    /** 这首的播放次数已经报过 */
    public boolean isUploadEvaluate;

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }
}
