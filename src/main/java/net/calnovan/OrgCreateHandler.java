package net.calnovan;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the answer to "jabber:iq:organizations:create": &lt;id&gt;ID&lt;/id&gt; and
 * &lt;name&gt;NAME&lt;/name&gt; of the new organization. Dispatches a GREATE_ORG ALXmppEvent:
 * strData1 the id, strData2 the name, strData3 the error code as text (empty for a result), strData4
 * the error description.
 */
public class OrgCreateHandler extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	final IqDispatcher dispatcher;

	OrgCreateHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GREATE_ORG);
		event.setStrData3("");
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData3(String.valueOf(resultCode));
			event.setStrData4(getAttValue("desc"));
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
		} else if ("name".equals(name)) {
			event.setStrData2(nextText());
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
