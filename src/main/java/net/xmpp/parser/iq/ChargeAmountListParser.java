package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.AdInfo;
import net.dalrira.ChargeAmoutItem;
import net.dalrira.RechargeItem;

import java.util.ArrayList;

/**
 * Reads what can be recharged ("jabber:moblove:charge:amount:list"): one &lt;item .../&gt; per
 * amount (RechargeItem's fields) and one &lt;ad .../&gt; per banner (AdInfo's fields). Dispatches
 * an XMPP_CHECK_RECHARGE_ITEMS ALXmppEvent with the ChargeAmoutItem as data.
 */
public class ChargeAmountListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<RechargeItem> items;
	private ArrayList<AdInfo> ads;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS);
		items = new ArrayList<RechargeItem>();
		ads = new ArrayList<AdInfo>();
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
			RechargeItem item = new RechargeItem();
			fillFromAttributes(item);
			items.add(item);
		} else if ("ad".equals(name)) {
			AdInfo ad = new AdInfo();
			fillFromAttributes(ad);
			ads.add(ad);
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
		ChargeAmoutItem amounts = new ChargeAmoutItem();
		amounts.setCrgItems(items);
		amounts.setAddInfos(ads);
		event.setData(amounts);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
