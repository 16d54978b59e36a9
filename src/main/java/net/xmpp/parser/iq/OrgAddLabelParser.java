package net.xmpp.parser.iq;

import net.dalrira.OrgAddLabelEvent;

/**
 * Reads the answer to adding a label to my organization ("jabber:iq:organizations:add:label"):
 * &lt;label_id&gt;ID&lt;/label_id&gt;. Posts an OrgAddLabelEvent: code "0" and the new label's id,
 * or the error code.
 */
public class OrgAddLabelParser extends EventPostParser<OrgAddLabelEvent> {

	@Override
	protected OrgAddLabelEvent newEvent() {
		return new OrgAddLabelEvent();
	}

	@Override
	protected void onStart() {
		event.code = "0";
	}

	@Override
	protected void onError() {
		event.code = String.valueOf(resultCode);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("label_id".equals(name)) {
			event.label_id = nextText();
		}
	}
}
