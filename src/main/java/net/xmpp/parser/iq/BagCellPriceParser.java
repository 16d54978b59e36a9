package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.ExpansionInfo;

import java.util.ArrayList;

/**
 * Reads the prices of more backpack cells ("jabber:iq:moblove:bag:cellprice"):
 * &lt;type&gt;N&lt;/type&gt; and one &lt;item costgold='' money_type=''/&gt; per way to pay.
 * Dispatches a GET_EXPANSION_PACKAGE_PRICE ALXmppEvent: data the prices, intData the type.
 */
public class BagCellPriceParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<ExpansionInfo> infos;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_EXPANSION_PACKAGE_PRICE);
		infos = new ArrayList<ExpansionInfo>();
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
			ExpansionInfo info = new ExpansionInfo();
			fillFromAttributes(info);
			infos.add(info);
		} else if ("type".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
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
		event.setData(infos);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
