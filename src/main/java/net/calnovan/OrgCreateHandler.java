package net.calnovan;

import net.xmpp.parser.iq.XmppEventParser;

/**
 * Reads the answer to "jabber:iq:organizations:create": &lt;id&gt;ID&lt;/id&gt; and
 * &lt;name&gt;NAME&lt;/name&gt; of the new organization. Dispatches a GREATE_ORG ALXmppEvent:
 * strData1 the id, strData2 the name, strData3 the error code as text (empty for a result), strData4
 * the error description.
 */
public class OrgCreateHandler extends XmppEventParser {

	final IqDispatcher dispatcher;

	OrgCreateHandler(IqDispatcher dispatcher) {
		super(ALXmppEventType.GREATE_ORG);
		this.dispatcher = dispatcher;
	}

	@Override
	protected void onStart() {
		event.setStrData3("");
	}

	@Override
	protected void onError() {
		event.setStrData3(String.valueOf(resultCode));
		event.setStrData4(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("id".equals(name)) {
			event.setStrData1(nextText());
		} else if ("name".equals(name)) {
			event.setStrData2(nextText());
		}
	}
}
