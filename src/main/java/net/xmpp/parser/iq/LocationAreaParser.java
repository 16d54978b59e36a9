package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's LocationAreaHandler. Reads the answer to
 * "jabber:talrera:location:area": &lt;city&gt;NAME&lt;/city&gt; and &lt;area&gt;NAME&lt;/area&gt;,
 * the area a city ranks in. Dispatches a GET_CITY_IN_AREA ALXmppEvent: intData 0 (or the error
 * code), strData1 the city, strData2 the area.
 */
public class LocationAreaParser extends XmppEventParser {

	public LocationAreaParser() {
		super(ALXmppEventType.GET_CITY_IN_AREA);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("city".equals(name)) {
			event.setStrData1(nextText());
		} else if ("area".equals(name)) {
			event.setStrData2(nextText());
		}
	}
}
