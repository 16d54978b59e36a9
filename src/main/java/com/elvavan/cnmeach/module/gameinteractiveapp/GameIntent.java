package com.elvavan.cnmeach.module.gameinteractiveapp;

import android.content.Intent;

/**
 * 打开游戏插件的 Intent: 同 VoiceLiveIntent, 带上账号, 服务器和我的资料. 插件没装时(启动 Intent 为 null)
 * 是一个空的 Intent, 启动时找不到页面.
 */
public class GameIntent extends VoiceLiveIntent {

    public GameIntent(Intent launchIntent) {
        super(launchIntent != null ? launchIntent : new Intent());
    }
}
