package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.JieYiInfo;

import java.util.ArrayList;

/**
 * Reads sworn-brotherhood records ("jabber:moblove:intimate:record"): one &lt;item .../&gt; per
 * brotherhood (JieYiInfo's fields), &lt;total&gt;N&lt;/total&gt; and &lt;more&gt;1&lt;/more&gt;
 * when a page follows. Dispatches a GET_LI_TANG_JIE_YI_INFO_DATA ALXmppEvent: data the list,
 * intData the total, boolean more.
 */
public class IntimateRecordParser extends XmppEventParser {

	private ArrayList<JieYiInfo> list;

	public IntimateRecordParser() {
		super(ALXmppEventType.GET_LI_TANG_JIE_YI_INFO_DATA);
	}

	@Override
	protected void onStart() {
		list = new ArrayList<JieYiInfo>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			JieYiInfo info = new JieYiInfo();
			fillFromAttributes(info);
			list.add(info);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		} else if ("total".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		}
	}

	@Override
	protected void onEnd() {
		event.setData(list);
	}
}
