/*
 * Builds an XML string by hand. startTag leaves its tag open so that attribute can add to it, and
 * the next startTag, text or endTag closes it. A stack of open tag names lets endTag write the
 * matching closing tag, or /> when the element got no content; for example, startTag a, attribute
 * x=1, endTag gives <a x='1'/>.
 */
package net.calnovan;

import android.text.TextUtils;

import java.io.IOException;
import java.util.EmptyStackException;
import java.util.Stack;

public class XmlBuilder {
	private StringBuffer buffer = new StringBuffer();
	private Stack tagStack = new Stack();
	/**
	 * True while the last start tag still lacks its closing > and can take attributes.
	 */
	private boolean tagOpen = false;

	public XmlBuilder() {
	}

	public synchronized void startTag(String tagName) throws IOException {
		if (tagOpen) {
			buffer.append('>');
		}
		buffer.append('<');
		buffer.append(tagName);
		tagStack.push(tagName);
		tagOpen = true;
	}

	public synchronized void attribute(String name, String value) throws IOException {
		// A null value skips the whole attribute, name included.
		if (value != null) {
			buffer.append(' ');
			buffer.append(name);
			buffer.append("='");
			escapeAndAppend(value);
			buffer.append('\'');
		}
	}

	public synchronized void endTag() throws IOException {
		try {
			// An endTag with no open tag appends nothing, because the empty-stack exception is
			// swallowed.
			String tagName = (String) tagStack.pop();
			if (tagOpen) {
				buffer.append("/>");
				tagOpen = false;
			} else {
				buffer.append("</");
				buffer.append(tagName);
				buffer.append('>');
			}
		} catch (EmptyStackException e) {
			// ignore
		}
	}

	public synchronized void text(String text) throws IOException {
		if (tagOpen) {
			buffer.append('>');
			tagOpen = false;
		}
		escapeAndAppend(text);
	}

	private synchronized void escapeAndAppend(String text) throws IOException {
		// Null or empty text appends nothing; the single quote is escaped because attribute values
		// are wrapped in single quotes.
		if (!TextUtils.isEmpty(text)) {
			for (int i = 0; i < text.length(); i++) {
				char ch = text.charAt(i);
				switch (ch) {
				case '\'':
					buffer.append("&apos;");
					break;
				case '<':
					buffer.append("&lt;");
					break;
				case '>':
					buffer.append("&gt;");
					break;
				case '&':
					buffer.append("&amp;");
					break;
				case '"':
					buffer.append("&quot;");
					break;
				default:
					buffer.append(ch);
				}
			}
		}
	}

	public String getXml() {
		return buffer.toString();
	}

	/**
	 * Nulls the buffer and the stack, so the builder cannot be used after this call.
	 */
	public void release() {

		buffer.setLength(0);
		buffer = null;

		if (tagStack != null) {
			tagStack.clear();
		}
		tagStack = null;
	}
}
