package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.DateRecords;
import net.dalrira.Message;

/**
 * 会话列表(App.myDatingTask)与数据库里会话记录的增删.
 * 每个 jid 只有一条记录; 加入时同时写数据库.
 */
public class ChatManager {

    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    private ChatManager() {
    }

    /** 列表里没有这个 jid 的记录时加入列表; 总是写入数据库 */
    public void addDateRecord(DateRecords record) {
        if (record == null) {
            return;
        }
        synchronized (App.myDatingTask) {
            if (!App.myDatingTask.contains(record)) {
                App.addNewDatingTask(record);
            }
        }
        App.dbUtil.saveDateRecord(record);
    }

    public void addDatingRecord(DateRecords record) {
        addDateRecord(record);
    }

    public void addRecord(DateRecords record) {
        addDateRecord(record);
    }

    public void saveDateRecord(DateRecords record) {
        addDateRecord(record);
    }

    /**
     * 一条新消息进入会话: 没有会话时按消息的对方建一条, 记下最后消息的时间和内容;
     * unreadCount 大于 0 时标记有未读.
     */
    public void addMessage(Message msg, int unreadCount) {
        if (msg == null || msg.getJid() == null) {
            return;
        }
        DateRecords record = App.getDatingRecordFromTaskList(msg.getJid());
        if (record == null) {
            record = new DateRecords(msg.getJid(), msg.getToNick());
        }
        if (msg.getDate() != null) {
            record.setLastMsgTime(msg.getDate().getTime());
        }
        record.setLastMsg(msg.getBody());
        record.setIsExistUnreadMsg(unreadCount > 0);
        addDateRecord(record);
    }

    /**
     * A received gift names its giver: "NICK gave you GIFT as a gift" is its line in the chat list,
     * as a text's own body is, unless it came with a text of its own.
     */
    public static void nameGiver(Message gift, String nick) {
        gift.setFromNick(nick);
        if (TextUtils.isEmpty(gift.getBody())) {
            gift.setBody(nick + App.ctx.getString(R.string.string_dialog_gift_msg) + gift.getGifts().getName()
                    + App.ctx.getString(R.string.string_dialog_gift_msg1));
        }
    }

    /**
     * A user's card answered (MiniVcardParser): his chat, while it has no nick, takes the card's,
     * and the gifts he gave there without a name name him; when either changed, the chat list is
     * saved and read again.
     */
    public void nameUser(DateRecords card) {
        DateRecords record = App.getDatingRecordFromTaskList(card.getJid());
        if (record == null || TextUtils.isEmpty(card.getNick())) {
            return;
        }
        boolean named = TextUtils.isEmpty(record.getNick());
        if (named) {
            record.setNick(card.getNick());
        }
        for (Message message : App.dbUtil.loadChatMessageListByJid(card.getJid(), 0)) {
            if (message.getGifts() != null && TextUtils.isEmpty(message.getFromNick())) {
                named = true;
                nameGiver(message, card.getNick());
                App.dbUtil.updateMessage(message);
                if (TextUtils.isEmpty(record.getLastMsg())) {
                    record.setLastMsg(message.getBody());
                }
            }
        }
        if (!named) {
            return;
        }
        addDateRecord(record);
        XmppEventDispatcher.getInstance().dispatch(new ALXmppEvent(ALXmppEventType.XMPP_REORDER_CHAT_HISTORY));
    }

    /** 从会话列表里去掉与这个人的会话(数据库不动) */
    public void removeRecord(DateRecords user) {
        if (user == null) {
            return;
        }
        DateRecords record = App.getDatingRecordFromTaskList(user.getJid());
        if (record != null) {
            App.removeDatingTask(record);
        }
    }

    /** 丢掉内存里的会话列表, 按数据库重新载入 */
    public void clearCache() {
        synchronized (App.myDatingTask) {
            App.myDatingTask.clear();
            App.myDatingTask.addAll(App.dbUtil.loadAllChatHistory());
        }
    }
}
