package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.LookUser;

import java.util.ArrayList;

/**
 * Reads people who share my interests ("jabber:iq:recmmend:interest"): one &lt;item .../&gt; per
 * person (LookUser's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a
 * GET_INTERESTED_LIST ALXmppEvent: data the people, boolean more.
 */
public class RecommendInterestParser extends XmppEventParser {

	private ArrayList<LookUser> users;

	public RecommendInterestParser() {
		super(ALXmppEventType.GET_INTERESTED_LIST);
	}

	@Override
	protected void onStart() {
		users = new ArrayList<LookUser>();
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
	protected void onEnd() {
		event.setData(users);
	}
}
