package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to using a plaza skill ("jabber:moblove:skill:use"):
 * &lt;bbs_id&gt;ID&lt;/bbs_id&gt;. Dispatches a USE_SKILL ALXmppEvent: the response code, strData3
 * the post id, strData5 the error description.
 */
public class SkillUseParser extends XmppEventParser {

	public SkillUseParser() {
		super(ALXmppEventType.USE_SKILL);
	}

	@Override
	protected void onError() {
		event.setStrData5(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("bbs_id".equals(name)) {
			event.setStrData3(nextText());
		}
	}
}
