/*
 * Turns the server's answer to removing a user from the organization blacklist into one broadcast.
 * parseIQPackage clears the per-answer state and hands the text to parseDocument with this object
 * as the tag callback. The error and result tag handlers fill code and jid, and processEndDocument
 * sends them. Set, get and end tags are ignored.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * Reads the answer to taking a user off my organization's blacklist
 * ("jabber:iq:organizations:blacklist:del"): &lt;jid&gt;JID&lt;/jid&gt;. Broadcasts
 * Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT with "code" and "jid".
 */
public class OrgBlacklistDeleteParser extends BaseIqParser implements IqTagParser.TagCallback {
	/**
	 * 0 unless an <error> tag was read; then it holds the same value as resultCode, e.g. code='5'
	 * gives 5.
	 */
	private int code;
	private String jid;

	/**
	 * Instance fields outlive a call, so they are reset first; without this a jid or error code
	 * from the previous answer would be broadcast again.
	 */
	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		jid = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// -1 is the fallback handed to toInt for this attribute; code copies the value so the
			// broadcast carries it.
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
		if ("jid".equals(name)) {
			// jid stays null when the answer has no <jid>, as in an error answer.
			jid = nextText();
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
		// With no context or no service, nothing is broadcast.
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT);
			intent.putExtra("code", code);
			intent.putExtra("jid", jid);
			service.sendBroadcast(intent);
		}
	}
}
