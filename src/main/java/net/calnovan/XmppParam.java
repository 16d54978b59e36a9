package net.calnovan;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One child element of an iq request: a name, its text and its attributes. A param marked parent
 * encloses the params listed after it (XmppSender writes them inside it).
 */
public class XmppParam {

	private final String name;
	private String value;
	private final LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
	private boolean parent;

	public XmppParam(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setText(String text) {
		setValue(text);
	}

	public void setContent(String content) {
		setValue(content);
	}

	/**
	 * A later value under the same name replaces the earlier one; attributes keep the order they
	 * were first added in.
	 */
	public void addAttribute(String name, String value) {
		attrs.put(name, value);
	}

	public void addParam(String name, String value) {
		addAttribute(name, value);
	}

	public void setAttribute(String name, String value) {
		addAttribute(name, value);
	}

	public void setAttrs(HashMap<String, String> attrs) {
		this.attrs.clear();
		if (attrs != null) {
			this.attrs.putAll(attrs);
		}
	}

	public Map<String, String> getAttrs() {
		return attrs;
	}

	public boolean isParent() {
		return parent;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}
}
