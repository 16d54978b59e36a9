package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

import java.util.ArrayList;

/**
 * Reads who sent me the most gifts ("jabber:iq:moblove:ranking:recvgifts"): one &lt;item .../&gt;
 * per sender (User's fields), &lt;cost&gt;TEXT&lt;/cost&gt;, &lt;total&gt;N&lt;/total&gt; and
 * &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a GET_GIFT_SENDER_RANK ALXmppEvent:
 * data the senders, strData1 the cost, intData the total, boolean more.
 */
public class RankingReceivedGiftsParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<User> users;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_GIFT_SENDER_RANK);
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
		} else if ("cost".equals(name)) {
			event.setStrData1(nextText());
		} else if ("total".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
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
