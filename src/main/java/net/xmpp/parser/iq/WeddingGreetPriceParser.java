package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.MarryProps;

/**
 * Reads the price of a wedding greeting ("jabber:moblove:wedding:greet:price"): &lt;props .../&gt;
 * with MarryProps's fields. Dispatches a WEDDING_GREET_PRICE ALXmppEvent: the response code,
 * strData1 the error description, data the MarryProps.
 */
public class WeddingGreetPriceParser extends XmppEventParser {

	public WeddingGreetPriceParser() {
		this(ALXmppEventType.WEDDING_GREET_PRICE);
	}

	protected WeddingGreetPriceParser(ALXmppEventType eventType) {
		super(eventType);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("props".equals(name)) {
			MarryProps props = new MarryProps();
			fillFromAttributes(props);
			event.setData(props);
		}
	}
}
