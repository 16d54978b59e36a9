package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.WeddingListInfo;

import java.util.ArrayList;

/**
 * Reads the weddings going on ("jabber:moblove:marriage:curweddings"): one &lt;item .../&gt; per
 * wedding (WeddingListInfo's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches
 * a GET_LI_TANG_INFO_DATA ALXmppEvent: data the weddings, boolean more.
 */
public class CurrentWeddingsParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<WeddingListInfo> list;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_LI_TANG_INFO_DATA);
		list = new ArrayList<WeddingListInfo>();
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
			WeddingListInfo info = new WeddingListInfo();
			fillFromAttributes(info);
			list.add(info);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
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
		event.setData(list);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
