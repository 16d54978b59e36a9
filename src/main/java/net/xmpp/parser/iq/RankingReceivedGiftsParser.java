package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEventType;

import java.util.ArrayList;

/**
 * Reads who sent me the most gifts ("jabber:iq:moblove:ranking:recvgifts"): one &lt;item .../&gt;
 * per sender (User's fields), &lt;cost&gt;TEXT&lt;/cost&gt;, &lt;total&gt;N&lt;/total&gt; and
 * &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a GET_GIFT_SENDER_RANK ALXmppEvent:
 * data the senders, strData1 the cost, intData the total, boolean more.
 */
public class RankingReceivedGiftsParser extends XmppEventParser {

	private ArrayList<User> users;

	public RankingReceivedGiftsParser() {
		super(ALXmppEventType.GET_GIFT_SENDER_RANK);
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
		} else if ("cost".equals(name)) {
			event.setStrData1(nextText());
		} else if ("total".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(users);
	}
}
