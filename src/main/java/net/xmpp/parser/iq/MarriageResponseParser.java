package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to my reply to a proposal ("jabber:moblove:marriage:response"): &lt;marry
 * .../&gt; with MarryInfo's fields. Dispatches a RESPONSE_QIU_HUN ALXmppEvent: intData 0 (or the
 * error code), boolean true for a result, data the MarryInfo.
 */
public class MarriageResponseParser extends MarriageRequestSendParser {

	public MarriageResponseParser() {
		super(ALXmppEventType.RESPONSE_QIU_HUN);
	}

	@Override
	protected void onEnd() {
		event.setBoolean(resultCode == 0);
	}
}
