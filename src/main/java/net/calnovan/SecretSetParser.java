/*
 * Handles the reply to a secret set IQ by recording the error element's code attribute on a
 * SecretSetEvent and posting that event on the default EventBus when the document ends; no result
 * element is read.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.SecretSetEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class SecretSetParser extends BaseIqParser implements IqTagParser.TagCallback {

	SecretSetEvent event = new SecretSetEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String tag, IqParseContext context) throws Exception {
		resultCode = 0;
		// Replacing the event before parsing means each post carries only this reply's code.
		event = new SecretSetEvent();
		this.parseContext = context;		
		parseDocument(parser, tag, this);
	}

	@Override
	public void processErrorStartTag(String startTag) {
		switch (startTag) {
		case "error":
			// parseInt throws if the code attribute is not an integer.
			event.code = Integer.parseInt(getAttValue("code"));
			break;

		default:
			break;
		}
		
	}

	@Override
	public void processSetStartTag(String startTag) {		
	}

	@Override
	public void processGetStartTag(String startTag) {}

	@Override
	public void processResultStartTag(String startTag) {
		switch (startTag) {
			
		default:
			break;
		}
		
	}

	@Override
	public void processEndTag(String nextText) {			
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
