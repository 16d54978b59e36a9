package net.calnovan;

import de.greenrobot.event.EventBus;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the answer to saving a chat message to my favourites ("jabber:iq:collect:add") and posts a
 * CollectAddEvent: code 0 for a result, else the error code.
 */
public class CollectAddParser extends BaseIqParser implements IqTagParser.TagCallback {
	public static class CollectAddEvent {
		public int code;
	}

	private CollectAddEvent event = new CollectAddEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new CollectAddEvent();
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
