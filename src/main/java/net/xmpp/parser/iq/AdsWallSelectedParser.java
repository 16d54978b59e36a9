package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

import java.util.ArrayList;

/**
 * Reads the offer walls to show ("jabber:iq:adswall:selected"): one &lt;ad&gt;NAME&lt;/ad&gt; per
 * wall. Dispatches an XMPP_CHECK_ADS_WALL ALXmppEvent with the names as data.
 */
public class AdsWallSelectedParser extends XmppEventParser {

	private ArrayList<String> ads;

	public AdsWallSelectedParser() {
		super(ALXmppEventType.XMPP_CHECK_ADS_WALL);
	}

	@Override
	protected void onStart() {
		ads = new ArrayList<String>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("ad".equals(name)) {
			ads.add(nextText());
		}
	}

	@Override
	protected void onEnd() {
		event.setData(ads);
	}
}
