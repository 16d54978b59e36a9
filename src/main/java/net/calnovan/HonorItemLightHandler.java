package net.calnovan;

import net.dalrira.MedalLevel;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the answer to "jabber:iq:moblove:honors:item:light": &lt;id&gt;ID&lt;/id&gt;, the medal
 * lit, and &lt;level .../&gt; (MedalLevel's fields). Dispatches an ACTIVE_MEDAL_RESULT ALXmppEvent:
 * strData1 the medal id, strData2 the error description, data the MedalLevel.
 */
public class HonorItemLightHandler extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	final IqDispatcher dispatcher;

	HonorItemLightHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.ACTIVE_MEDAL_RESULT);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData2(getAttValue("desc"));
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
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

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
