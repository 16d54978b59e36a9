package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * The parsing behind FlowerballTrendsGetHandler (IqDispatcher registers it through
 * DispatchHandler23). Reads the server's answer to "jabber:iq:flowerball:trends:get" and posts a
 * IqParser23.Event on EventBus: code 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt;, with the description, and the items (&lt;trend .../&gt; each).
 */
public class IqParser23 extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
		/** One per &lt;trend .../&gt; of the answer, the item's fields as attributes. */
		public java.util.ArrayList<net.dalrira.FlowerballTrendsGetItem> items = new java.util.ArrayList<net.dalrira.FlowerballTrendsGetItem>();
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
		if ("trend".equals(name)) {
			net.dalrira.FlowerballTrendsGetItem item = new net.dalrira.FlowerballTrendsGetItem();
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
