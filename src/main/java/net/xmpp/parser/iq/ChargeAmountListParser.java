package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.AdInfo;
import net.dalrira.ChargeAmoutItem;
import net.dalrira.RechargeItem;

import java.util.ArrayList;

/**
 * Reads what can be recharged ("jabber:moblove:charge:amount:list"): one &lt;item .../&gt; per
 * amount (RechargeItem's fields) and one &lt;ad .../&gt; per banner (AdInfo's fields). Dispatches
 * an XMPP_CHECK_RECHARGE_ITEMS ALXmppEvent with the ChargeAmoutItem as data.
 */
public class ChargeAmountListParser extends XmppEventParser {

	private ArrayList<RechargeItem> items;
	private ArrayList<AdInfo> ads;

	public ChargeAmountListParser() {
		super(ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS);
	}

	@Override
	protected void onStart() {
		items = new ArrayList<RechargeItem>();
		ads = new ArrayList<AdInfo>();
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
	protected void onEnd() {
		ChargeAmoutItem amounts = new ChargeAmoutItem();
		amounts.setCrgItems(items);
		amounts.setAddInfos(ads);
		event.setData(amounts);
	}
}
