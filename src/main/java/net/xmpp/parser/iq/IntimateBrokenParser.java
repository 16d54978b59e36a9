package net.xmpp.parser.iq;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Reads the server's answer to "jabber:moblove:intimate:broken" and broadcasts it as NOTIFY_UI_SWORN_BROKEN, the description as "msg".
 */
public class IntimateBrokenParser extends AnswerParser {

	public IntimateBrokenParser() {
		super(Events.NOTIFY_UI_SWORN_BROKEN);
		descAs("msg");
	}
}
