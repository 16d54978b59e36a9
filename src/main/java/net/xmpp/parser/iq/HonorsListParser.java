package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.ALMedal;

import java.util.ArrayList;

/**
 * Reads my medals ("jabber:iq:moblove:honors:list"): one &lt;item .../&gt; per medal (ALMedal's
 * fields). Dispatches a GET_MEDAL_LIST ALXmppEvent with the medals as data.
 */
public class HonorsListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<ALMedal> medals;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_MEDAL_LIST);
		medals = new ArrayList<ALMedal>();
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
		if ("item".equals(name)) {
			ALMedal medal = new ALMedal();
			fillFromAttributes(medal);
			medals.add(medal);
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
		event.setData(medals);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
