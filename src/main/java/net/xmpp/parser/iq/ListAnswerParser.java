package net.xmpp.parser.iq;

import android.content.Intent;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads an answer that is a list of one kind of item and broadcasts it to the screens: one
 * &lt;ITEM .../&gt; per entry with the item class's fields as attributes (for a list of names,
 * String items, the attribute "name"), or &lt;error code='N' desc='TEXT'/&gt;. The broadcast
 * carries "code" (0 for a result), "desc" and the list under the extra name. IqDispatcher
 * registers one for each namespace whose answer the screens wait for by broadcast.
 */
public class ListAnswerParser extends BaseIqParser implements IqTagParser.TagCallback {

	private final String action;
	private final String extraName;
	private final String itemElement;
	private final Class<?> itemClass;
	private String otherExtraName;
	private String failAction;

	private int code;
	private String desc;
	private ArrayList<Object> items;

	public ListAnswerParser(String action, String extraName, String itemElement, Class<?> itemClass) {
		this.action = action;
		this.extraName = extraName;
		this.itemElement = itemElement;
		this.itemClass = itemClass;
	}

	/** Puts the list under a second extra name too, for a screen that reads it there. */
	public ListAnswerParser alsoAs(String extraName) {
		this.otherExtraName = extraName;
		return this;
	}

	/** Broadcasts an error answer under this action instead. */
	public ListAnswerParser failAs(String failAction) {
		this.failAction = failAction;
		return this;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		desc = null;
		items = new ArrayList<Object>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
			desc = getAttValue("desc");
		}
	}

	@Override
	public void processSetStartTag(String name) {
		processResultStartTag(name);
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if (!itemElement.equals(name)) {
			return;
		}
		if (itemClass == String.class) {
			String value = getAttValue("name");
			if (value != null) {
				items.add(value);
			}
			return;
		}
		try {
			Object item = itemClass.newInstance();
			fillFromAttributes(item);
			items.add(item);
		} catch (Exception e) {
			e.printStackTrace();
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
			Intent intent = new Intent(code != 0 && failAction != null ? failAction : action);
			intent.putExtra("code", code);
			intent.putExtra("desc", desc);
			intent.putExtra(extraName, (Serializable) items);
			if (otherExtraName != null) {
				intent.putExtra(otherExtraName, (Serializable) items);
			}
			service.sendBroadcast(intent);
		}
	}
}
