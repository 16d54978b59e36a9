package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.LookUser;

import java.util.ArrayList;

/**
 * Reads people who share my interests ("jabber:iq:recmmend:interest"): one &lt;item .../&gt; per
 * person (LookUser's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a
 * GET_INTERESTED_LIST ALXmppEvent: data the people, boolean more.
 */
public class RecommendInterestParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<LookUser> users;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_INTERESTED_LIST);
		users = new ArrayList<LookUser>();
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
			LookUser user = new LookUser();
			fillFromAttributes(user);
			users.add(user);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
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
