package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.Package;
import net.dalrira.PackageGoods;

import java.util.ArrayList;

/**
 * Reads my backpack ("jabber:iq:moblove:bag:props:request"): &lt;bag maxCell='' userCell=''
 * doubleCarId=''&gt; holding one &lt;item cellId='' props_id='' propsname='' .../&gt; per cell
 * (attributes named as PackageGoods's fields). Dispatches a GET_PACKAGE_LIST ALXmppEvent with the
 * Package.
 */
public class BagPropsRequestParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private net.dalrira.Package bag;
	private ArrayList<PackageGoods> goods;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_PACKAGE_LIST);
		bag = new net.dalrira.Package();
		goods = new ArrayList<PackageGoods>();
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
		if ("bag".equals(name)) {
			fillFromAttributes(bag);
		} else if ("item".equals(name)) {
			PackageGoods item = new PackageGoods();
			fillFromAttributes(item);
			goods.add(item);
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
		bag.setmList(goods);
		if (resultCode == 0) {
			event.setData(bag);
		}
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
