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
 * GET_LI_TANG_JIE_YI_RANK_INFO ALXmppEvent: data the list, boolean more. The same namespace sets
 * my brotherhood's seniority (a set without &lt;page/&gt;): an answer with neither &lt;page .../&gt;
 * nor items is that one's, broadcast as Events.NOTIFY_UI_SET_SWORN_RANK_RESULT with "code" and
 * "msg" (the error text).
 */
public class IntimateSeniorityParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<JieYiInfo> list;
	private boolean paged;
	private String desc;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_LI_TANG_JIE_YI_RANK_INFO);
		list = new ArrayList<JieYiInfo>();
		paged = false;
		desc = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			desc = getAttValue("desc");
		} else if ("page".equals(name)) {
			paged = true;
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
		} else if ("page".equals(name)) {
			paged = true;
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
		if (!paged && list.isEmpty() && parseContext != null && parseContext.getService() != null) {
			android.content.Intent intent = new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_SET_SWORN_RANK_RESULT);
			intent.putExtra("code", resultCode);
			intent.putExtra("msg", desc);
			parseContext.getService().sendBroadcast(intent);
			return;
		}
		event.setData(list);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
