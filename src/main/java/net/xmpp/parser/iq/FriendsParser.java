package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

import java.util.ArrayList;

/**
 * Reads a page of my friends and follows ("jabber:iq:moblove:friends") or the cards of several
 * users ("jabber:iq:moblove:userinfo:mass"; IqDispatcher registers it under both): one &lt;item
 * .../&gt; per user (User's fields), &lt;more&gt;1&lt;/more&gt; when a page follows, and for the
 * friends list &lt;xianghu_ver&gt;, &lt;guanzhu_ver&gt; and &lt;total&gt;. Dispatches an
 * XMPP_CHECK_MY_XIANGHU ALXmppEvent (data the users, boolean more, strData1..3 the two versions and
 * the total) or, for the cards, an XMPP_GET_MASS_USER_INFO one with the users as data.
 */
public class FriendsParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<User> users;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent("jabber:iq:moblove:userinfo:mass".equals(parser.getNamespace())
				? ALXmppEventType.XMPP_GET_MASS_USER_INFO : ALXmppEventType.XMPP_CHECK_MY_XIANGHU);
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
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		} else if ("xianghu_ver".equals(name)) {
			event.setStrData1(nextText());
		} else if ("guanzhu_ver".equals(name)) {
			event.setStrData2(nextText());
		} else if ("total".equals(name)) {
			event.setStrData3(nextText());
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
