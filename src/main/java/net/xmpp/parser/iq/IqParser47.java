package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * The parsing behind FlowerballRankingHandler (IqDispatcher registers it through
 * DispatchHandler47). Reads the server's answer to "jabber:iq:flowerball:ranking" and posts a
 * IqParser47.Event on EventBus: code 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt;, with the description, and the items (&lt;item .../&gt; each).
 */
public class IqParser47 extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
		/** One per &lt;item .../&gt; of the answer, the item's fields as attributes. */
		public java.util.ArrayList<net.dalrira.FlowerBallRankingItem> items = new java.util.ArrayList<net.dalrira.FlowerBallRankingItem>();
	}

	private Event event = new Event();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new Event();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
			event.desc = getAttValue("desc");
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
			net.dalrira.FlowerBallRankingItem item = new net.dalrira.FlowerBallRankingItem();
			fillFromAttributes(item);
			event.items.add(item);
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
		EventBus.getDefault().post(event);
	}
}
