package net.calnovan;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.xmpp.parser.iq.XmppEventParser;

import java.util.ArrayList;

/**
 * Reads the answer to "jabber:iq:apprentice:list:other": &lt;page start='' end=''/&gt; and one
 * &lt;item .../&gt; per apprentice (User's fields). Dispatches a GET_OTHER_TUDI_LIST ALXmppEvent:
 * data the users, intData start, intData1 end.
 */
public class OtherApprenticeListHandler extends XmppEventParser {

	private ArrayList<User> users;

	final IqDispatcher dispatcher;

	OtherApprenticeListHandler(IqDispatcher dispatcher) {
		super(ALXmppEventType.GET_OTHER_TUDI_LIST);
		this.dispatcher = dispatcher;
	}

	@Override
	protected void onStart() {
		users = new ArrayList<User>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			User user = new User();
			fillFromAttributes(user);
			users.add(user);
		} else if ("page".equals(name)) {
			event.setIntData(toInt(getAttValue("start"), 0));
			event.setIntData1(toInt(getAttValue("end"), 0));
		}
	}

	@Override
	protected void onEnd() {
		event.setData(users);
	}
}
