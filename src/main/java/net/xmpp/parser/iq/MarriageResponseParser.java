package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.MarryInfo;

/**
 * Reads the answer to my reply to a proposal ("jabber:moblove:marriage:response"): &lt;marry
 * .../&gt; with MarryInfo's fields. Dispatches a RESPONSE_QIU_HUN ALXmppEvent: intData 0 (or the
 * error code), boolean true for a result, data the MarryInfo.
 */
public class MarriageResponseParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.RESPONSE_QIU_HUN);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setIntData(resultCode);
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
		if ("marry".equals(name)) {
			MarryInfo info = new MarryInfo();
			fillFromAttributes(info);
			event.setData(info);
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
		event.setBoolean(resultCode == 0);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
