package net.xmpp.parser.iq;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Reads the server's answer to "jabber:moblove:intimate:envelope" and broadcasts it as NOTIFY_UI_SWORN_RED_PACKET, the description as "msg".
 */
public class IntimateEnvelopeParser extends AnswerParser {

	public IntimateEnvelopeParser() {
		super(Events.NOTIFY_UI_SWORN_RED_PACKET);
		descAs("msg");
	}
}
