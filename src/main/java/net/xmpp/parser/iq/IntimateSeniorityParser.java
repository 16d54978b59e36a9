package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.JieYiInfo;

import java.util.ArrayList;

/**
 * Reads sworn-brotherhood ranking ("jabber:moblove:intimate:senority"): one &lt;item .../&gt; per
 * brotherhood (JieYiInfo's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a
 * GET_LI_TANG_JIE_YI_RANK_INFO ALXmppEvent: data the list, boolean more.
 */
public class IntimateSeniorityParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<JieYiInfo> list;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_LI_TANG_JIE_YI_RANK_INFO);
		list = new ArrayList<JieYiInfo>();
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
			JieYiInfo info = new JieYiInfo();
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
