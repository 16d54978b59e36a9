package net.xmpp.parser.iq;

import net.dalrira.NewThrowBallNumEvent;

/**
 * Reads the note that new ball messages wait for me ("jabber:moblove:ballmsg:unread", pushed or
 * asked for) and posts a NewThrowBallNumEvent: code 0, or the error code.
 */
public class BallMsgUnreadParser extends EventPostParser<NewThrowBallNumEvent> {

	@Override
	protected NewThrowBallNumEvent newEvent() {
		return new NewThrowBallNumEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}
}
