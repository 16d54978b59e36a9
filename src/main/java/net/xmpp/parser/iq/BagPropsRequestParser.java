package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.Package;
import net.dalrira.PackageGoods;

import java.util.ArrayList;

/**
 * Reads my backpack ("jabber:iq:moblove:bag:props:request"): &lt;bag maxCell='' userCell=''
 * doubleCarId=''&gt; holding one &lt;item cellId='' props_id='' propsname='' .../&gt; per cell
 * (attributes named as PackageGoods's fields). Dispatches a GET_PACKAGE_LIST ALXmppEvent with the
 * Package.
 */
public class BagPropsRequestParser extends XmppEventParser {

	private net.dalrira.Package bag;
	private ArrayList<PackageGoods> goods;

	public BagPropsRequestParser() {
		super(ALXmppEventType.GET_PACKAGE_LIST);
	}

	@Override
	protected void onStart() {
		bag = new net.dalrira.Package();
		goods = new ArrayList<PackageGoods>();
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
	protected void onEnd() {
		bag.setmList(goods);
		if (resultCode == 0) {
			event.setData(bag);
		}
	}
}
