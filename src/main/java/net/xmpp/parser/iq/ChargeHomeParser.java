package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.ChargeIndexInfo;

/**
 * Reads the wallet front page ("jabber:moblove:charge:home"): &lt;charge .../&gt; with
 * ChargeIndexInfo's fields. Dispatches an XMPP_CHARGE_INDEX_INFO ALXmppEvent with it as data.
 */
public class ChargeHomeParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.XMPP_CHARGE_INDEX_INFO);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
		if ("charge".equals(name)) {
			ChargeIndexInfo info = new ChargeIndexInfo();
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
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
