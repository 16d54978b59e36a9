package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;

/**
 * Warms the chat data before the tabs show it: reading the conversation list and the collected
 * users once opens the database and brings their pages into memory, so the first real reads on the
 * main thread are quick. Meant to run off the main thread.
 */
public class ChatDataManager {

    private static final ChatDataManager INSTANCE = new ChatDataManager();

    private ChatDataManager() {
    }

    public static ChatDataManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        if (App.dbUtil == null) {
            return;
        }
        App.dbUtil.loadAllChatHistory();
        App.dbUtil.SearchFavoriteForMyList(null);
    }
}
