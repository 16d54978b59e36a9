package net.calnovan;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

import java.util.ArrayList;

/**
 * Reads the answer to "jabber:iq:apprentice:list:other": &lt;page start='' end=''/&gt; and one
 * &lt;item .../&gt; per apprentice (User's fields). Dispatches a GET_OTHER_TUDI_LIST ALXmppEvent:
 * data the users, intData start, intData1 end.
 */
public class OtherApprenticeListHandler extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<User> users;

	final IqDispatcher dispatcher;

	OtherApprenticeListHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_OTHER_TUDI_LIST);
		users = new ArrayList<User>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
			users.add(user);
		} else if ("page".equals(name)) {
			event.setIntData(toInt(getAttValue("start"), 0));
			event.setIntData1(toInt(getAttValue("end"), 0));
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
		event.setData(users);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
