package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Relation;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

import java.util.ArrayList;

/**
 * Reads who protects a user ("jabber:moblove:loveprotect:list:in"): one &lt;item .../&gt; per
 * protector (User's fields, and its Relation's, such as level and protectDays) and &lt;mine&gt;1&lt;/mine&gt; when I am one of them. Broadcasts
 * Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT with "code", "isMineProtect" and "proList".
 */
public class LoveProtectListInParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private boolean mine;
	private ArrayList<User> list;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		mine = false;
		list = new ArrayList<User>();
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
			// Each item fills both the User and a new Relation from the same attributes, so one
			// element carries the protector and its relation fields.
			User user = new User();
			fillFromAttributes(user);
			user.setRelation(new Relation());
			fillFromAttributes(user.getRelation());
			list.add(user);
		} else if ("mine".equals(name)) {
			// mine becomes true only when the text reads as 1; without a mine tag it stays false.
			mine = toInt(nextText(), 0) == 1;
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
			Intent intent = new Intent(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
			intent.putExtra("code", code);
			intent.putExtra("isMineProtect", mine);
			// With no item elements, or on an error, the list is sent empty rather than null.
			intent.putExtra("proList", list);
			service.sendBroadcast(intent);
		}
	}
}
