/*
 * Keeps one process-wide chat bar callback in a singleton; setCallback replaces whatever was
 * registered before, and passing null clears it.
 */
package com.elvavan.cnmeach.common.util.alutils.player;

import com.elvavan.cnmeach.common.view.ChatBarCallback;

/**
 * 聊吧背景音乐播放的回调登记; 页面关闭时登记 null.
 */
public class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    private ChatBarCallback callback;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    private PlayerManager() {
    }

    public void setCallback(ChatBarCallback callback) {
        this.callback = callback;
    }
}
