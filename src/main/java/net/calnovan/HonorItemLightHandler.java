package net.calnovan;

import net.dalrira.MedalLevel;
import net.xmpp.parser.iq.XmppEventParser;

/**
 * Reads the answer to "jabber:iq:moblove:honors:item:light": &lt;id&gt;ID&lt;/id&gt;, the medal
 * lit, and &lt;level .../&gt; (MedalLevel's fields). Dispatches an ACTIVE_MEDAL_RESULT ALXmppEvent:
 * strData1 the medal id, strData2 the error description, data the MedalLevel.
 */
public class HonorItemLightHandler extends XmppEventParser {

	final IqDispatcher dispatcher;

	HonorItemLightHandler(IqDispatcher dispatcher) {
		super(ALXmppEventType.ACTIVE_MEDAL_RESULT);
		this.dispatcher = dispatcher;
	}

	@Override
	protected void onError() {
		event.setStrData2(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("id".equals(name)) {
			event.setStrData1(nextText());
		} else if ("level".equals(name)) {
			MedalLevel level = new MedalLevel();
			fillFromAttributes(level);
			event.setData(level);
		}
	}
}
