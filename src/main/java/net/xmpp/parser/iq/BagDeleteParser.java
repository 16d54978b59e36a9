package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to "jabber:iq:moblove:bag:bagdelete" and dispatches a DEL_PACKAGE_PROPS
 * ALXmppEvent whose response code is 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt; (the description in strData1).
 */
public class BagDeleteParser extends XmppEventParser {

	public BagDeleteParser() {
		super(ALXmppEventType.DEL_PACKAGE_PROPS);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}
}
