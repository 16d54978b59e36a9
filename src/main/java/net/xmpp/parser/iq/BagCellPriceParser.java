package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.ExpansionInfo;

import java.util.ArrayList;

/**
 * Reads the prices of more backpack cells ("jabber:iq:moblove:bag:cellprice"):
 * &lt;type&gt;N&lt;/type&gt; and one &lt;item costgold='' money_type=''/&gt; per way to pay.
 * Dispatches a GET_EXPANSION_PACKAGE_PRICE ALXmppEvent: data the prices, intData the type.
 */
public class BagCellPriceParser extends XmppEventParser {

	private ArrayList<ExpansionInfo> infos;

	public BagCellPriceParser() {
		super(ALXmppEventType.GET_EXPANSION_PACKAGE_PRICE);
	}

	@Override
	protected void onStart() {
		infos = new ArrayList<ExpansionInfo>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			ExpansionInfo info = new ExpansionInfo();
			fillFromAttributes(info);
			infos.add(info);
		} else if ("type".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		}
	}

	@Override
	protected void onEnd() {
		event.setData(infos);
	}
}
