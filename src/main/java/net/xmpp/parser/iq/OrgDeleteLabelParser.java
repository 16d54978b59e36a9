package net.xmpp.parser.iq;

import net.dalrira.OrgDeleteLabelEvent;

/**
 * Reads the answer to removing a label from my organization ("jabber:iq:organizations:del:label")
 * and posts an OrgDeleteLabelEvent: code 0, or the error code.
 */
public class OrgDeleteLabelParser extends EventPostParser<OrgDeleteLabelEvent> {

	@Override
	protected OrgDeleteLabelEvent newEvent() {
		return new OrgDeleteLabelEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}
}
