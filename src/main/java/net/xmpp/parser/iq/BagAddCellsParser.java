package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to buying backpack cells ("jabber:iq:moblove:bag:addcells"): &lt;bag maxCell=''
 * userCell=''/&gt;. Dispatches an EXPANSION_PACKAGE ALXmppEvent: data the Package with the new
 * sizes, strData1 the error description.
 */
public class BagAddCellsParser extends XmppEventParser {

	public BagAddCellsParser() {
		super(ALXmppEventType.EXPANSION_PACKAGE);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("bag".equals(name)) {
			net.dalrira.Package bag = new net.dalrira.Package();
			fillFromAttributes(bag);
			event.setData(bag);
		}
	}
}
