package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.MarryInfo;

/**
 * Reads a couple's wedding ("jabber:moblove:marriage:wedding:info"): &lt;marry .../&gt; with
 * MarryInfo's fields. Dispatches a WEDDING_INFO ALXmppEvent: intData 0 (or the error code), data2
 * the MarryInfo.
 */
public class WeddingInfoParser extends XmppEventParser {

	public WeddingInfoParser() {
		super(ALXmppEventType.WEDDING_INFO);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("marry".equals(name)) {
			MarryInfo info = new MarryInfo();
			fillFromAttributes(info);
			event.setData2(info);
		}
	}
}
