/*
 * Holds only string constants for Intent actions: a sender puts one into an Intent and a receiver
 * lists the same one in an IntentFilter. Each value is the prefix com.elvavan.cnmeach. followed by
 * exactly the field's name. A new constant should keep that pattern so it stays distinct from the
 * others.
 */
package com.elvavan.cnmeach.common.constants;

/**
 * Broadcast actions of the chat bar, user search and gift detail screens. Each value is
 * distinct and carries the application's package, so no other app's broadcast matches.
 */
public class IntentActions {
    /**
     * These are compile-time constants, so the Java compiler copies each value into every class
     * that uses it. After a value changes, every class that sends or receives it must be
     * recompiled, or the sending and receiving sides stop matching.
     */
    public static final String ACTION_BALANCE_CHANGED = "com.elvavan.cnmeach.ACTION_BALANCE_CHANGED";
    /**
     * An IntentFilter matches an action by the whole string, not by prefix. Registering
     * ACTION_CHATBAR_CLOSED therefore does not also catch ACTION_CHATBAR_JOIN or any other chat
     * bar action, and a receiver that wants several must add each one.
     */
    public static final String ACTION_CHATBAR_CLOSED = "com.elvavan.cnmeach.ACTION_CHATBAR_CLOSED";
    public static final String ACTION_CHATBAR_JOIN = "com.elvavan.cnmeach.ACTION_CHATBAR_JOIN";
    public static final String ACTION_CHATBAR_KICKED = "com.elvavan.cnmeach.ACTION_CHATBAR_KICKED";
    public static final String ACTION_CHATBAR_LEAVE = "com.elvavan.cnmeach.ACTION_CHATBAR_LEAVE";
    public static final String ACTION_CHATBAR_MEMBERS = "com.elvavan.cnmeach.ACTION_CHATBAR_MEMBERS";
    public static final String ACTION_CHATBAR_MESSAGE = "com.elvavan.cnmeach.ACTION_CHATBAR_MESSAGE";
    public static final String ACTION_CHATBAR_MUSIC_PAUSE = "com.elvavan.cnmeach.ACTION_CHATBAR_MUSIC_PAUSE";
    public static final String ACTION_CHATBAR_MUSIC_PLAY = "com.elvavan.cnmeach.ACTION_CHATBAR_MUSIC_PLAY";
    public static final String ACTION_CHATBAR_NOTICE = "com.elvavan.cnmeach.ACTION_CHATBAR_NOTICE";
    public static final String ACTION_CHATBAR_SEATS = "com.elvavan.cnmeach.ACTION_CHATBAR_SEATS";
    public static final String ACTION_CHATBAR_SEAT_DOWN = "com.elvavan.cnmeach.ACTION_CHATBAR_SEAT_DOWN";
    public static final String ACTION_CHATBAR_SEAT_UP = "com.elvavan.cnmeach.ACTION_CHATBAR_SEAT_UP";
    public static final String ACTION_CHATBAR_SEND_MESSAGE = "com.elvavan.cnmeach.ACTION_CHATBAR_SEND_MESSAGE";
    public static final String ACTION_CHATBAR_START = "com.elvavan.cnmeach.ACTION_CHATBAR_START";
    /**
     * These three are spelled CHAT_BAR with an underscore, unlike the CHATBAR actions above, and
     * their strings differ the same way. A receiver must use the exact constant, because an action
     * typed by hand with the other spelling never matches.
     */
    public static final String ACTION_CHAT_BAR_MODIFIED = "com.elvavan.cnmeach.ACTION_CHAT_BAR_MODIFIED";
    public static final String ACTION_CHAT_BAR_REFRESH = "com.elvavan.cnmeach.ACTION_CHAT_BAR_REFRESH";
    public static final String ACTION_CHAT_BAR_UPDATE = "com.elvavan.cnmeach.ACTION_CHAT_BAR_UPDATE";
    public static final String ACTION_CONNECTION_LOST = "com.elvavan.cnmeach.ACTION_CONNECTION_LOST";
    public static final String ACTION_CUSTOM_GIFT_DETAIL_RESULT = "com.elvavan.cnmeach.ACTION_CUSTOM_GIFT_DETAIL_RESULT";
    public static final String ACTION_DOWNLOAD_FILE = "com.elvavan.cnmeach.ACTION_DOWNLOAD_FILE";
    public static final String ACTION_ENTER_CHAT_BAR = "com.elvavan.cnmeach.ACTION_ENTER_CHAT_BAR";
    public static final String ACTION_FILE_DOWNLOADED = "com.elvavan.cnmeach.ACTION_FILE_DOWNLOADED";
    public static final String ACTION_FOLLOW = "com.elvavan.cnmeach.ACTION_FOLLOW";
    public static final String ACTION_GIFT_RECEIVED = "com.elvavan.cnmeach.ACTION_GIFT_RECEIVED";
    public static final String ACTION_GIFT_SENT = "com.elvavan.cnmeach.ACTION_GIFT_SENT";
    public static final String ACTION_LOAD_CHAT_BAR_MESSAGES = "com.elvavan.cnmeach.ACTION_LOAD_CHAT_BAR_MESSAGES";
    public static final String ACTION_LOGIN_SUCCESS = "com.elvavan.cnmeach.ACTION_LOGIN_SUCCESS";
    public static final String ACTION_LOGOUT = "com.elvavan.cnmeach.ACTION_LOGOUT";
    public static final String ACTION_NETWORK_CHANGED = "com.elvavan.cnmeach.ACTION_NETWORK_CHANGED";
    public static final String ACTION_PUBLIC_MODE_ENTER_REQUEST = "com.elvavan.cnmeach.ACTION_PUBLIC_MODE_ENTER_REQUEST";
    public static final String ACTION_PUBLIC_MODE_LEAVE = "com.elvavan.cnmeach.ACTION_PUBLIC_MODE_LEAVE";
    public static final String ACTION_RED_PACKET = "com.elvavan.cnmeach.ACTION_RED_PACKET";
    public static final String ACTION_RED_PACKET_COUNT = "com.elvavan.cnmeach.ACTION_RED_PACKET_COUNT";
    public static final String ACTION_REFRESH_MISSION = "com.elvavan.cnmeach.ACTION_REFRESH_MISSION";
    public static final String ACTION_REQUEST_CUSTOM_GIFT_DETAIL = "com.elvavan.cnmeach.ACTION_REQUEST_CUSTOM_GIFT_DETAIL";
    public static final String ACTION_SEARCH_USER = "com.elvavan.cnmeach.ACTION_SEARCH_USER";
    /**
     * ACTION_SEND_FIXED_GIFT, ACTION_SEND_GIFT and ACTION_SEND_SHOW_GIFT are three separate
     * strings. A receiver registered for one of them gets nothing that is sent under the other
     * two.
     */
    public static final String ACTION_SEND_FIXED_GIFT = "com.elvavan.cnmeach.ACTION_SEND_FIXED_GIFT";
    public static final String ACTION_SEND_GIFT = "com.elvavan.cnmeach.ACTION_SEND_GIFT";
    public static final String ACTION_SEND_MESSAGE = "com.elvavan.cnmeach.ACTION_SEND_MESSAGE";
    public static final String ACTION_SEND_SHOW_GIFT = "com.elvavan.cnmeach.ACTION_SEND_SHOW_GIFT";
    public static final String ACTION_SEND_SKILL = "com.elvavan.cnmeach.ACTION_SEND_SKILL";
    public static final String ACTION_SET_CHAT_BAR_NOTICE = "com.elvavan.cnmeach.ACTION_SET_CHAT_BAR_NOTICE";
    public static final String ACTION_SHOW_CLOSE = "com.elvavan.cnmeach.ACTION_SHOW_CLOSE";
    public static final String ACTION_SHOW_GIFT_UPDATE = "com.elvavan.cnmeach.ACTION_SHOW_GIFT_UPDATE";
    public static final String ACTION_SHOW_GUEST_GIFT = "com.elvavan.cnmeach.ACTION_SHOW_GUEST_GIFT";
    public static final String ACTION_SHOW_NOTICE = "com.elvavan.cnmeach.ACTION_SHOW_NOTICE";
    public static final String ACTION_SHOW_REFRESH = "com.elvavan.cnmeach.ACTION_SHOW_REFRESH";
    public static final String ACTION_SHOW_SYSTEM_MESSAGE = "com.elvavan.cnmeach.ACTION_SHOW_SYSTEM_MESSAGE";
    public static final String ACTION_SHOW_UNREAD_UPDATE = "com.elvavan.cnmeach.ACTION_SHOW_UNREAD_UPDATE";
    public static final String ACTION_UNFOLLOW = "com.elvavan.cnmeach.ACTION_UNFOLLOW";
    /**
     * ACTION_UNFOLLOW_FRIEND begins with the whole string of ACTION_UNFOLLOW but is a different
     * action. Because matching is on the full string, each one reaches only the receivers
     * registered for it.
     */
    public static final String ACTION_UNFOLLOW_FRIEND = "com.elvavan.cnmeach.ACTION_UNFOLLOW_FRIEND";
    public static final String ACTION_USER_INFO = "com.elvavan.cnmeach.ACTION_USER_INFO";
    public static final String ACTION_USER_LIST_RESULT = "com.elvavan.cnmeach.ACTION_USER_LIST_RESULT";
    public static final String ACTION_USER_SEARCH_RESULT = "com.elvavan.cnmeach.ACTION_USER_SEARCH_RESULT";
    public static final String ACTION_VOICE_START = "com.elvavan.cnmeach.ACTION_VOICE_START";
    public static final String ACTION_VOICE_STOP = "com.elvavan.cnmeach.ACTION_VOICE_STOP";
    /**
     * These two leave out the ACTION_ part in both name and value, giving
     * com.elvavan.cnmeach.CHAT_MESSAGE and com.elvavan.cnmeach.CHAT_STATE. They still follow the
     * prefix-plus-name rule, so they cannot collide with the ACTION_ values.
     */
    public static final String CHAT_MESSAGE = "com.elvavan.cnmeach.CHAT_MESSAGE";
    public static final String CHAT_STATE = "com.elvavan.cnmeach.CHAT_STATE";
}
