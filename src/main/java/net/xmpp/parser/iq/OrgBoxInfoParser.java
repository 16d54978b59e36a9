package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.OrgBoxInfo;
import net.dalrira.Props;

import java.util.ArrayList;

/**
 * Reads the organization treasure box ("jabber:moblove:orgbox:info"): &lt;box costgold=''
 * costjindou='' goldkey='' silverkey='' isGold=''&gt; holding one &lt;props .../&gt; per prize
 * (Props's fields). Dispatches a GET_ORG_BOX_INFO_EVENT ALXmppEvent with the OrgBoxInfo as data.
 */
public class OrgBoxInfoParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private OrgBoxInfo box;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_ORG_BOX_INFO_EVENT);
		box = new OrgBoxInfo();
		box.props = new ArrayList<Props>();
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
		if ("box".equals(name)) {
			fillFromAttributes(box);
		} else if ("props".equals(name)) {
			Props props = new Props();
			fillFromAttributes(props);
			box.props.add(props);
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
		event.setData(box);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
