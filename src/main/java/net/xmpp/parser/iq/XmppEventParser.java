package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.XmppEventDispatcher;

/**
 * Base of the parsers that dispatch an ALXmppEvent of one type through XmppEventDispatcher when
 * the reply is read: its response code is 0 for a result, else the code of its &lt;error
 * code='N'/&gt;. A subclass names the type and fills the event as an EventPostParser does.
 */
public abstract class XmppEventParser extends EventPostParser<ALXmppEvent> {

	private final ALXmppEventType eventType;

	protected XmppEventParser(ALXmppEventType eventType) {
		this.eventType = eventType;
	}

	@Override
	protected ALXmppEvent newEvent() {
		return new ALXmppEvent(eventType);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			event.setResponseCode(toInt(getAttValue("code"), -1));
		}
		super.processErrorStartTag(name);
	}

	@Override
	protected void post() {
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
