package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEventType;

import java.util.ArrayList;

/**
 * Reads the ball popularity ranking ("jabber:moblove:ball:ranking"): &lt;item jid='' nick=''
 * avatar='' index='' .../&gt; per ranked user, &lt;myrank .../&gt; for my own row (same
 * attributes), &lt;more&gt;1&lt;/more&gt; when another page follows. Dispatches a BALL_POP_LIST
 * ALXmppEvent: data the users, data1 my row (or null), boolean more.
 */
public class BallRankingParser extends XmppEventParser {

	private ArrayList<User> users;

	public BallRankingParser() {
		super(ALXmppEventType.BALL_POP_LIST);
	}

	@Override
	protected void onStart() {
		users = new ArrayList<User>();
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			User user = new User();
			fillFromAttributes(user);
			users.add(user);
		} else if ("myrank".equals(name)) {
			User me = new User();
			fillFromAttributes(me);
			event.setData1(me);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(users);
	}
}
