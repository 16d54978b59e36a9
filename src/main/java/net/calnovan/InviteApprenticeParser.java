/*
 * Turns an IQ reply document into an InviteApprenticeEvent and posts it on the default EventBus
 * when parseDocument reaches the end of the document. An error element sets code from its code
 * attribute and codeText from its text. Every tag in a result is ignored, so a successful reply
 * posts an event whose fields this parser never set.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.InviteApprenticeEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class InviteApprenticeParser extends BaseIqParser implements IqTagParser.TagCallback {

	InviteApprenticeEvent event = new InviteApprenticeEvent();
	
	public InviteApprenticeParser() {
		
	}
	
	@Override
	public void parseIQPackage(XmlParser parser, String tagName,
			IqParseContext ctx) throws Exception {
		resultCode = 0;
		parseContext = ctx;
		// The event is replaced on each parse, so one already handed to subscribers is not changed
		// afterwards.
		event = new InviteApprenticeEvent();
		parseDocument(parser, tagName, this);
	}

	@Override
	public void processErrorStartTag(String tagName) {
		switch (tagName) {
		case "error":
			event.code = Integer.parseInt(getAttValue("code"));
			event.codeText = nextText();
			break;

		default:
			break;
		}
	}

	@Override
	public void processSetStartTag(String tagName) {
		
	}

	@Override
	public void processGetStartTag(String tagName) {
		
	}

	@Override
	public void processResultStartTag(String tagName) {
		switch (tagName) {

		default:
			break;
		}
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
	}

	@Override
	protected void onParseComplete() {
		super.onParseComplete();
		EventBus.getDefault().post(event);
	}
}
