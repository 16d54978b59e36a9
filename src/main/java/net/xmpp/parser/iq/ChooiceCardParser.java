package net.xmpp.parser.iq;

import android.content.Intent;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.ChooiceCardInfo;
import net.dalrira.ChooiceCardInfoItem;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Reads the answers of the card draw ("jabber:moblove:turncard:commit" the draw,
 * "jabber:moblove:turncard:join" the pool and price) into a ChooiceCardInfo and broadcasts it as
 * "cardInfo" under the action it was built with: &lt;card selcard='' prizeName='' prizeFileid=''
 * spend=''/&gt; (ChooiceCardInfo's fields), one &lt;item .../&gt; per card of the pool
 * (ChooiceCardInfoItem's fields, kept as the info's card list), &lt;gold&gt; and &lt;yuanbao&gt;
 * (my balance, as the extras "gold" and "yuanbao"). An error answer sets the info's error code
 * to its code ("101" no money); a result leaves it empty.
 */
public class ChooiceCardParser extends BaseIqParser implements IqTagParser.TagCallback {

	private final String action;
	private ChooiceCardInfo info;
	private ArrayList<ChooiceCardInfoItem> items;
	private String gold;
	private String yuanbao;

	public ChooiceCardParser(String action) {
		this.action = action;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		info = new ChooiceCardInfo();
		items = new ArrayList<ChooiceCardInfoItem>();
		gold = null;
		yuanbao = null;
		setProperty(info, "errorCode", "");
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			setProperty(info, "errorCode", String.valueOf(resultCode));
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
		if ("card".equals(name)) {
			fillFromAttributes(info);
		} else if ("item".equals(name)) {
			ChooiceCardInfoItem item = new ChooiceCardInfoItem();
			fillFromAttributes(item);
			items.add(item);
		} else if ("gold".equals(name)) {
			gold = nextText();
		} else if ("yuanbao".equals(name)) {
			yuanbao = nextText();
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
		// the pool goes in through the list setter when the model holds it as a list
		for (Method m : ChooiceCardInfo.class.getMethods()) {
			if (m.getName().equals("setCardInfoItemList") && m.getParameterTypes().length == 1
					&& m.getParameterTypes()[0].isAssignableFrom(ArrayList.class)) {
				try {
					m.invoke(info, items);
				} catch (Exception e) {
				}
			}
		}
		if (parseContext != null && parseContext.getService() != null) {
			Intent intent = new Intent(action);
			intent.putExtra("code", resultCode);
			intent.putExtra("cardInfo", info);
			intent.putExtra("gold", gold);
			intent.putExtra("yuanbao", yuanbao);
			parseContext.getService().sendBroadcast(intent);
		}
	}
}
