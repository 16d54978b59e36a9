package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

import java.util.ArrayList;

/**
 * Reads the ball popularity ranking ("jabber:moblove:ball:ranking"): &lt;item jid='' nick=''
 * avatar='' index='' .../&gt; per ranked user, &lt;myrank .../&gt; for my own row (same
 * attributes), &lt;more&gt;1&lt;/more&gt; when another page follows. Dispatches a BALL_POP_LIST
 * ALXmppEvent: data the users, data1 my row (or null), boolean more.
 */
public class BallRankingParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ALXmppEvent event;
	private ArrayList<User> users;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.BALL_POP_LIST);
		users = new ArrayList<User>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData1(getAttValue("desc"));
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
		} else if ("myrank".equals(name)) {
			User me = new User();
			fillFromAttributes(me);
			event.setData1(me);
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
