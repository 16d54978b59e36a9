package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

import java.util.ArrayList;

/**
 * Reads the offer walls to show ("jabber:iq:adswall:selected"): one &lt;ad&gt;NAME&lt;/ad&gt; per
 * wall. Dispatches an XMPP_CHECK_ADS_WALL ALXmppEvent with the names as data.
 */
public class AdsWallSelectedParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<String> ads;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_ADS_WALL);
		ads = new ArrayList<String>();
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
		if ("ad".equals(name)) {
			ads.add(nextText());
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
		event.setData(ads);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
