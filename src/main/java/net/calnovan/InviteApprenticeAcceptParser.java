/*
 * Turns an IQ reply document into an InviteApprenticeAcceptEvent and posts it on the default
 * EventBus. parseIQPackage resets the shared result state and then lets parseDocument drive the
 * tag callbacks. An error element fills code and codeDesc, a master element in a result fills
 * master, and the end of the document posts the event.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.InviteApprenticeAcceptEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class InviteApprenticeAcceptParser extends BaseIqParser implements IqTagParser.TagCallback {

	InviteApprenticeAcceptEvent event = new InviteApprenticeAcceptEvent();
	
	public InviteApprenticeAcceptParser() {
		
	}
	
	@Override
	public void parseIQPackage(XmlParser parser, String tagName,
			IqParseContext ctx) throws Exception {
		resultCode = 0;
		parseContext = ctx;
		// Each parse gets a new event, so an event already posted is never refilled by the next
		// reply.
		event = new InviteApprenticeAcceptEvent();
		parseDocument(parser, tagName, this);
	}

	@Override
	public void processErrorStartTag(String tagName) {
		switch (tagName) {
		case "error":
			// A non-numeric code value makes Integer.parseInt throw NumberFormatException, and
			// codeDesc is then not read.
			event.code = Integer.parseInt(getAttValue("code"));
			event.codeDesc = nextText();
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
		case "master":
			event.master = nextText();
			break;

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
