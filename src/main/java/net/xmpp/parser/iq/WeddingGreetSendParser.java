package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads setting the wedding greeting ("jabber:moblove:wedding:greet:send"): &lt;props .../&gt; with
 * MarryProps's fields. Dispatches a GET_SET_MARRIAGE_HE_CI_RESULT ALXmppEvent: the response code,
 * strData1 the error description, data the MarryProps.
 */
public class WeddingGreetSendParser extends WeddingGreetPriceParser {

	public WeddingGreetSendParser() {
		super(ALXmppEventType.GET_SET_MARRIAGE_HE_CI_RESULT);
	}
}
