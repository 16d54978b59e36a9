/*
 * Turns a page of my organization's blacklist into one broadcast. parseIQPackage resets the code,
 * the user list and the page flag, then hands the text to parseDocument with this object as the
 * tag callback. Result tags fill the list and flag, an <error> tag sets the code, and
 * processEndDocument sends all three. Set, get and end tags are ignored.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

import java.util.ArrayList;

/**
 * Reads my organization's blacklist ("jabber:iq:organizations:blacklist:get"): one &lt;item
 * .../&gt; per user (User's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows. Broadcasts
 * Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT with "code", "blackList" and "more".
 */
public class OrgBlacklistGetParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	/**
	 * One User per <item>, in document order; an answer with no items broadcasts an empty list,
	 * not null.
	 */
	private ArrayList<User> list;
	/**
	 * True only when <more> holds text that toInt reads as exactly 1; a missing tag, "0" or "2"
	 * all leave it false.
	 */
	private boolean more;

	/**
	 * Fields outlive a call, so each answer starts with a new list; otherwise users from the
	 * previous page would be added to this one.
	 */
	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		list = new ArrayList<User>();
		more = false;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// -1 is the fallback handed to toInt; code copies the value for the broadcast's "code"
			// extra.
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
			User user = new User();
			fillFromAttributes(user);
			list.add(user);
		} else if ("more".equals(name)) {
			// A later <more> overrides an earlier one.
			more = toInt(nextText(), 0) == 1;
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
			Intent intent = new Intent(Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT);
			intent.putExtra("code", code);
			intent.putExtra("blackList", list);
			intent.putExtra("more", more);
			service.sendBroadcast(intent);
		}
	}
}
