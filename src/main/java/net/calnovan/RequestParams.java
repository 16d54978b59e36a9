package net.calnovan;

/**
 * One child element of a chat-bar or show-room request: the name the show and chat-bar screens
 * give XmppParam. RequestSender writes it like any XmppParam.
 */
public class RequestParams extends XmppParam {

	public RequestParams(String name) {
		super(name);
	}
}
