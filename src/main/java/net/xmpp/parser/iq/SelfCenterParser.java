package net.xmpp.parser.iq;

import com.elvavan.cnmeach.App;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * Reads my own centre ("jabber:iq:moblove:selfcenter"): &lt;vcard .../&gt; with User's fields,
 * copied into App.myVcard. Dispatches an XMPP_GET_USER_CENTER ALXmppEvent with App.myVcard as data.
 */
public class SelfCenterParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.XMPP_GET_USER_CENTER);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
		if ("vcard".equals(name)) {
			fillFromAttributes(App.myVcard);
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
		event.setData(App.myVcard);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
