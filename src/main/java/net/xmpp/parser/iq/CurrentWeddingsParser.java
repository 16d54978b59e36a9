package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.WeddingListInfo;

import java.util.ArrayList;

/**
 * Reads the weddings going on ("jabber:moblove:marriage:curweddings"): one &lt;item .../&gt; per
 * wedding (WeddingListInfo's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches
 * a GET_LI_TANG_INFO_DATA ALXmppEvent: data the weddings, boolean more.
 */
public class CurrentWeddingsParser extends XmppEventParser {

	private ArrayList<WeddingListInfo> list;

	public CurrentWeddingsParser() {
		super(ALXmppEventType.GET_LI_TANG_INFO_DATA);
	}

	@Override
	protected void onStart() {
		list = new ArrayList<WeddingListInfo>();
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
	protected void onEnd() {
		event.setData(list);
	}
}
