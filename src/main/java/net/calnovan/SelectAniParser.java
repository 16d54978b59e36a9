/*
 * Reads the id returned by a select IQ, and the error code if there is one, and posts both on a
 * SelectAniEvent through the default EventBus when the document ends.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.SelectAniEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class SelectAniParser extends BaseIqParser implements IqTagParser.TagCallback {

	SelectAniEvent event = new SelectAniEvent();
	String id;

	@Override
	public void parseIQPackage(XmlParser parser, String tag, IqParseContext context) throws Exception {
		resultCode = 0;
		// Reset so that a reply with no id element posts a null id instead of one left over from
		// an earlier reply.
		id = null;
		this.parseContext = context;
		event = new SelectAniEvent();		
		parseDocument(parser, tag, this);
	}

	@Override
	public void processErrorStartTag(String startTag) {
		switch (startTag) {
		case "error":
			resultCode = Integer.parseInt(getAttValue("code"));
			break;

		default:
			break;
		}
		
	}

	@Override
	public void processSetStartTag(String startTag) {		
	}

	@Override
	public void processGetStartTag(String startTag) {
	}

	@Override
	public void processResultStartTag(String startTag) {
		switch (startTag) {		
		case "id":		
			id = nextText();
			break;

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
		// resultCode stays 0 unless an error element set it during this parse, so subscribers can
		// test for 0.
		event.code = resultCode;
		event.id = id;
		EventBus.getDefault().post(event);
	}


}
