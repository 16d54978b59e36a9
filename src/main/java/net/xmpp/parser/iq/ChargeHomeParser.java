package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.ChargeIndexInfo;

/**
 * Reads the wallet front page ("jabber:moblove:charge:home"): &lt;charge .../&gt; with
 * ChargeIndexInfo's fields. Dispatches an XMPP_CHARGE_INDEX_INFO ALXmppEvent with it as data.
 */
public class ChargeHomeParser extends XmppEventParser {

	public ChargeHomeParser() {
		super(ALXmppEventType.XMPP_CHARGE_INDEX_INFO);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("charge".equals(name)) {
			ChargeIndexInfo info = new ChargeIndexInfo();
			fillFromAttributes(info);
			event.setData(info);
		}
	}
}
