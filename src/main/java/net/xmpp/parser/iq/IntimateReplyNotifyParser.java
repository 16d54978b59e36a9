package net.xmpp.parser.iq;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Reads the server's answer to "jabber:moblove:intimate:replynotify" and broadcasts it as NOTIFY_UI_GET_SWORN_STATE, the replying fellow as "fellow".
 */
public class IntimateReplyNotifyParser extends AnswerParser {

	public IntimateReplyNotifyParser() {
		super(Events.NOTIFY_UI_GET_SWORN_STATE);
		object("fellow", "fellow", net.dalrira.Fellow.class);
	}
}
