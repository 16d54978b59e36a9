/*
 * Collects the fields of a secret-get IQ result into a SecretGetEvent and posts it on the default
 * EventBus once the document ends. parseIQPackage starts a fresh event on each call, then
 * parseDocument calls back here for each start tag.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.SecretGetEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class SecretGetParser extends BaseIqParser implements IqTagParser.TagCallback {

	SecretGetEvent event = new SecretGetEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String tag, IqParseContext context) throws Exception {
		resultCode = 0;
		this.parseContext = context;	
		event = new SecretGetEvent();	
		parseDocument(parser, tag, this);
	}

	@Override
	public void processErrorStartTag(String startTag) {
		switch (startTag) {		
		case "error":
			// The code can come from here or from a code element in the result; whichever is read
			// last is what subscribers see.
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
	public void processGetStartTag(String startTag) {		
	}

	@Override
	public void processResultStartTag(String startTag) {
		switch (startTag) {
		case "dsc":
			// Every field except code is kept as the raw element text, with no conversion.
			event.dsc = nextText();
			break;
		case "fileid":
			event.fileid = nextText();
			break;
		case "props_id":
			event.props_id = nextText();
			break;
		case "report_count":
			event.report_count = nextText();
			break;
		case "see_count":
			event.see_count = nextText();
			break;
		case "code":
			// parseInt throws NumberFormatException if the element text is not an integer.
			event.code = Integer.parseInt(nextText());
			break;	
		case "props_name":
			event.props_name = nextText();
			break;	
		case "money":
			event.money = nextText();
			break;	
		case "money_type":
			event.money_type = nextText();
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
		EventBus.getDefault().post(event);
	}


}
