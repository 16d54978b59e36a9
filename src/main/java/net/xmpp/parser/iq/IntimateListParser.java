/*
 * Collects a fellow-list answer into a MyIntimateFriend and broadcasts it. parseIQPackage makes
 * the holder and an empty list. parseDocument sends each element below the iq to the start-tag
 * method for the iq's type, and processEndDocument attaches the list and broadcasts it.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.Fellow;
import net.dalrira.MyIntimateFriend;

import java.util.ArrayList;

/**
 * Reads my sworn brothers ("jabber:moblove:intimate:list"): one &lt;item .../&gt; per fellow
 * (Fellow's fields). Broadcasts Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS with "code"
 * and "friend", a MyIntimateFriend holding them.
 */
public class IntimateListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private MyIntimateFriend friend;
	private ArrayList<Fellow> fellows;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		friend = new MyIntimateFriend();
		fellows = new ArrayList<Fellow>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			// code keeps the error's code for the broadcast; on a result it stays 0.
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
		// Any <item> below the iq counts, at whatever depth, because parseDocument reports every
		// element past the iq itself.
		if ("item".equals(name)) {
			Fellow fellow = new Fellow();
			fillFromAttributes(fellow);
			fellows.add(fellow);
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
		friend.setFellows(fellows);
		TalreraService service = parseContext == null ? null : parseContext.getService();
		// Without a service from the context nothing is broadcast, though the list has already
		// been attached to friend.
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS);
			intent.putExtra("code", code);
			intent.putExtra("friend", friend);
			service.sendBroadcast(intent);
		}
	}
}
