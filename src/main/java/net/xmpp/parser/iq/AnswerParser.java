package net.xmpp.parser.iq;

import android.content.Intent;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads the answer to one of the screens' request broadcasts (TalreraService.REQUESTS) and
 * broadcasts it back in the form the screen's receiver reads. Always: int "code" (0 for a result,
 * else the code of &lt;error code='N' desc='TEXT'/&gt;) and String "desc". Besides, as configured:
 * <ul>
 * <li>list(extra, element, class): one &lt;ELEMENT .../&gt; per entry, the class's fields as
 * attributes, as an ArrayList;</li>
 * <li>object(extra, element, class): one &lt;ELEMENT .../&gt; read into one object;</li>
 * <li>text(extra): the text of the child element of that name, e.g. &lt;jid&gt;a@mk&lt;/jid&gt;
 * (the server stand-in echoes the request's children, so the request's own values come back);</li>
 * <li>more(extra): boolean from &lt;more&gt;1&lt;/more&gt;;</li>
 * <li>success(extra): boolean, true when code is 0;</li>
 * <li>intText(extra) / longText(extra): like text, as an int / long;</li>
 * <li>codeTextAs(extra) / descAs(extras): the code as a String / the description, under other names;</li>
 * <li>boolText(extra): like text, as a boolean ('1' or 'true');</li>
 * <li>pageInts(names): those attributes of the (echoed) &lt;page .../&gt; as int extras;</li>
 * <li>failAction(action): an answer with an error code is broadcast under that action instead
 * (an empty action: such an answer is not broadcast at all);</li>
 * <li>event(type): instead of a broadcast, an ALXmppEvent of that type with the code as response
 * code and intData, desc as strData1 and the first object (or list) as data.</li>
 * </ul>
 */
public class AnswerParser extends BaseIqParser implements IqTagParser.TagCallback {

	private final String action;
	private String failAction;
	private boolean codeAsText;
	private ALXmppEventType eventType;
	private String codeTextExtra;
	private final ArrayList<String> descExtras = new ArrayList<String>();
	private final ArrayList<String> boolTexts = new ArrayList<String>();
	private final ArrayList<String> pageInts = new ArrayList<String>();
	private HashMap<String, Integer> pageValues;
	private final ArrayList<String> intTexts = new ArrayList<String>();
	private final ArrayList<String> longTexts = new ArrayList<String>();
	private final HashMap<String, Object[]> lists = new LinkedHashMap<String, Object[]>();
	private final HashMap<String, Object[]> objects = new LinkedHashMap<String, Object[]>();
	private final ArrayList<String[]> texts = new ArrayList<String[]>();
	private final ArrayList<String> mores = new ArrayList<String>();
	private final ArrayList<String> successes = new ArrayList<String>();

	private int code;
	private String desc;
	private HashMap<String, ArrayList<Object>> listValues;
	private HashMap<String, Object> objectValues;
	private HashMap<String, String> textValues;
	private boolean more;

	public AnswerParser(String action) {
		this.action = action;
	}

	public AnswerParser list(String extra, String element, Class<?> itemClass) {
		lists.put(element, new Object[]{extra, itemClass});
		return this;
	}

	public AnswerParser object(String extra, String element, Class<?> objectClass) {
		objects.put(element, new Object[]{extra, objectClass});
		return this;
	}

	public AnswerParser text(String... names) {
		for (String name : names) {
			texts.add(new String[]{name, name});
		}
		return this;
	}

	/** The text of the element named element, under the extra named extra. */
	public AnswerParser textAs(String extra, String element) {
		texts.add(new String[]{extra, element});
		return this;
	}

	public AnswerParser intText(String... names) {
		for (String name : names) {
			texts.add(new String[]{name, name});
			intTexts.add(name);
		}
		return this;
	}

	public AnswerParser longText(String... names) {
		for (String name : names) {
			texts.add(new String[]{name, name});
			longTexts.add(name);
		}
		return this;
	}

	public AnswerParser codeTextAs(String extra) {
		codeTextExtra = extra;
		return this;
	}

	public AnswerParser descAs(String... extras) {
		for (String extra : extras) {
			descExtras.add(extra);
		}
		return this;
	}

	public AnswerParser boolText(String... names) {
		for (String name : names) {
			texts.add(new String[]{name, name});
			boolTexts.add(name);
		}
		return this;
	}

	/** Attributes of the echoed &lt;page .../&gt; (e.g. start, end) as int extras of their names. */
	public AnswerParser pageInts(String... names) {
		for (String name : names) {
			pageInts.add(name);
		}
		return this;
	}

	public AnswerParser event(ALXmppEventType type) {
		eventType = type;
		return this;
	}

	public AnswerParser more(String extra) {
		mores.add(extra);
		return this;
	}

	public AnswerParser success(String extra) {
		successes.add(extra);
		return this;
	}

	public AnswerParser failAction(String failAction) {
		this.failAction = failAction;
		return this;
	}

	/** "code" goes as a String, as the receivers that read getStringExtra("code") want it. */
	public AnswerParser codeAsText() {
		codeAsText = true;
		return this;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		desc = null;
		more = false;
		listValues = new HashMap<String, ArrayList<Object>>();
		objectValues = new HashMap<String, Object>();
		textValues = new HashMap<String, String>();
		pageValues = new HashMap<String, Integer>();
		for (Object[] list : lists.values()) {
			listValues.put((String) list[0], new ArrayList<Object>());
		}
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
			desc = getAttValue("desc");
		} else {
			processResultStartTag(name);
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
		if (pullParser != null && pullParser.getDepth() <= 2) {
			// the iq's own child (the request's element, e.g. <vcard xmlns=''>) holds the answer
			return;
		}
		Object[] list = lists.get(name);
		if (list != null) {
			Object item = newItem((Class<?>) list[1]);
			if (item != null) {
				listValues.get((String) list[0]).add(item);
			}
			return;
		}
		Object[] object = objects.get(name);
		if (object != null) {
			Object item = newItem((Class<?>) object[1]);
			if (item != null) {
				objectValues.put((String) object[0], item);
			}
			return;
		}
		if ("page".equals(name) && !pageInts.isEmpty()) {
			for (String attribute : pageInts) {
				String value = getAttValue(attribute);
				if (value != null) {
					pageValues.put(attribute, toInt(value, 0));
				}
			}
			return;
		}
		if ("more".equals(name) && !mores.isEmpty()) {
			String value = nextText().trim();
			more = "1".equals(value) || "true".equalsIgnoreCase(value);
			return;
		}
		for (String[] t : texts) {
			if (t[1].equals(name)) {
				textValues.put(t[0], nextText());
				return;
			}
		}
	}

	private Object newItem(Class<?> itemClass) {
		if (itemClass == String.class) {
			return getAttValue("name");
		}
		return newObject(itemClass);
	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	/** Before the answer goes out: what it carries may be kept first (lists by extra name). */
	protected void onAnswer(int code, HashMap<String, ArrayList<Object>> lists) {
	}

	/** As onAnswer, with the objects read too (by extra name). */
	protected void onAnswer(int code, HashMap<String, ArrayList<Object>> lists, HashMap<String, Object> objects) {
		onAnswer(code, lists);
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		onAnswer(code, listValues, objectValues);
		if (eventType != null) {
			ALXmppEvent event = new ALXmppEvent(eventType);
			event.setResponseCode(code);
			event.setIntData(code);
			event.setStrData1(desc);
			if (!objectValues.isEmpty()) {
				event.setData(objectValues.values().iterator().next());
			} else if (!listValues.isEmpty()) {
				event.setData(listValues.values().iterator().next());
			}
			XmppEventDispatcher.getInstance().dispatch(event);
			return;
		}
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service == null) {
			return;
		}
		String name = code != 0 && failAction != null ? failAction : action;
		if (name.length() == 0) {
			return;
		}
		Intent intent = new Intent(name);
		if (codeAsText) {
			intent.putExtra("code", String.valueOf(code));
		} else {
			intent.putExtra("code", code);
		}
		intent.putExtra("desc", desc);
		for (String extra : listValues.keySet()) {
			intent.putExtra(extra, (Serializable) listValues.get(extra));
		}
		for (String extra : objectValues.keySet()) {
			Object value = objectValues.get(extra);
			if (value instanceof Serializable) {
				intent.putExtra(extra, (Serializable) value);
			}
		}
		for (String extra : textValues.keySet()) {
			String value = textValues.get(extra);
			if (boolTexts.contains(extra)) {
				intent.putExtra(extra, "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
			} else if (intTexts.contains(extra)) {
				intent.putExtra(extra, toInt(value, 0));
			} else if (longTexts.contains(extra)) {
				try {
					intent.putExtra(extra, Long.parseLong(value.trim()));
				} catch (Exception e) {
				}
			} else {
				intent.putExtra(extra, value);
			}
		}
		if (codeTextExtra != null) {
			intent.putExtra(codeTextExtra, String.valueOf(code));
		}
		for (String extra : descExtras) {
			intent.putExtra(extra, desc);
		}
		for (String extra : pageValues.keySet()) {
			intent.putExtra(extra, pageValues.get(extra).intValue());
		}
		for (String extra : mores) {
			intent.putExtra(extra, more);
		}
		for (String extra : successes) {
			intent.putExtra(extra, code == 0);
		}
		service.sendBroadcast(intent);
	}
}
