package net.calnovan;

/**
 * What a NetResult is about (its request type, or event): the chat-bar requests and the notices
 * the chat-bar and show-room screens pass each other. Each value is distinct.
 */
public class ResponseCode {

	/** A chat bar was created; the result's data is the new ChatBarInfo. */
	public static final int CREATE_LIAOBA_SUCCESS = 1001;

	/** The user left a chat bar; data is its ChatBarInfo, with the kicked and closed flags. */
	public static final int BACK_TO_CHATBAR_LIST = 1002;

	/** Answer to "chatbar:skill:list"; data is the list of BarSkill. */
	public static final int GET_CHATBAR_SKILL_LIST = 1003;

	/** Answer to a chat-bar share request; data is the ShareMessage. */
	public static final int SHARE_CHATBAR_MSG = 1004;

	/** The show room's chat is to be emptied before its history is loaded again. */
	public static final int SHOW_CLEAR_UPDATE = 2001;

	/** The locally held money changed; screens showing a balance redraw it. */
	public static final int XMPP_UPDATE_LOCAL_MONEY_EVENT = 2002;
}
