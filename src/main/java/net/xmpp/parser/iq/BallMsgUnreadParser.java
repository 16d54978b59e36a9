package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.NewThrowBallNumEvent;

/**
 * Reads the note that new ball messages wait for me ("jabber:moblove:ballmsg:unread", pushed or
 * asked for) and posts a NewThrowBallNumEvent: code 0, or the error code.
 */
public class BallMsgUnreadParser extends BaseIqParser implements IqTagParser.TagCallback {
	private NewThrowBallNumEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new NewThrowBallNumEvent();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		EventBus.getDefault().post(event);
	}
}
