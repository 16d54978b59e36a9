package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * Reads the answer to "jabber:iq:moblove:bag:bagdelete" and dispatches a DEL_PACKAGE_PROPS
 * ALXmppEvent whose response code is 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt; (the description in strData1).
 */
public class BagDeleteParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.DEL_PACKAGE_PROPS);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData1(getAttValue("desc"));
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
