package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.MarryInfo;

/**
 * Reads the answer to proposing ("jabber:moblove:marriage:request:send"): &lt;marry .../&gt; with
 * MarryInfo's fields. Dispatches a REUQEST_JIEHUN ALXmppEvent: intData 0 (or the error code), data
 * the MarryInfo.
 */
public class MarriageRequestSendParser extends XmppEventParser {

	public MarriageRequestSendParser() {
		this(ALXmppEventType.REUQEST_JIEHUN);
	}

	protected MarriageRequestSendParser(ALXmppEventType eventType) {
		super(eventType);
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
			event.setData(info);
		}
	}
}
