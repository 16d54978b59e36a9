package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * The parsing behind LocationAreaHandler (IqDispatcher registers it as DispatchHandler34). Reads
 * the answer to "jabber:talrera:location:area": &lt;city&gt;NAME&lt;/city&gt; and
 * &lt;area&gt;NAME&lt;/area&gt;, the area a city ranks in. Dispatches a GET_CITY_IN_AREA
 * ALXmppEvent: intData 0 (or the error code), strData1 the city, strData2 the area.
 */
public class IqParser34 extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_CITY_IN_AREA);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setIntData(resultCode);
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
		if ("city".equals(name)) {
			event.setStrData1(nextText());
		} else if ("area".equals(name)) {
			event.setStrData2(nextText());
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
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
