/*
 * Parses one ProtectInfo per price level, attaching each desc line to the level read just before
 * it, and broadcasts the list with the code when parsing ends. parseIQPackage gives every call a
 * fresh list, so levels from an earlier answer never carry over.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.ProtectInfo;

import java.util.ArrayList;

/**
 * Reads the prices of protecting someone ("jabber:moblove:loveprotect:price"): one &lt;item
 * .../&gt; per level (ProtectInfo's fields as attributes), holding one &lt;desc&gt;TEXT&lt;/desc&gt;
 * per line of what that level grants. Broadcasts
 * Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT with "code" and "list".
 */
public class LoveProtectPriceParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private ArrayList<ProtectInfo> list;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		list = new ArrayList<ProtectInfo>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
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
			ProtectInfo info = new ProtectInfo();
			fillFromAttributes(info);
			// Each level gets its own empty desc list here, so the desc branch can add to it
			// without a null check.
			info.setDesc(new ArrayList<String>());
			list.add(info);
		} else if ("desc".equals(name) && !list.isEmpty()) {
			list.get(list.size() - 1).getDesc().add(nextText());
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT);
			intent.putExtra("code", code);
			intent.putExtra("list", list);
			service.sendBroadcast(intent);
		}
	}
}
