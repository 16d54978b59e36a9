package net.xmpp.parser.iq;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.AccountManager;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.NewMyInfo;

/**
 * Reads my card ("jabber:iq:moblove:uservcard1"): &lt;vcard .../&gt; with User's fields, copied
 * into App.myVcard (holding &lt;relation .../&gt;, my Relation's fields, and &lt;experience level=''
 * cur=''/&gt;, my level), and into a NewMyInfo (the
 * counts, balances and levels the "me" page shows) that AccountManager keeps. Dispatches a GET_MY_INFO ALXmppEvent
 * with App.myVcard as data, and on a result broadcasts Events.NOTIFY_UI_GET_MY_INFOMATION, and
 * Events.NOTIFY_UI_GOTO_INPUT_NICKNAME_PAGE when the card has no nick (else Events.NOTIFY_UI_GOTO_SELECT_SEX_PAGE
 * when it has no sex).
 */
public class UserVcard1Parser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_MY_INFO);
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
		if ("vcard".equals(name)) {
			fillFromAttributes(App.myVcard);
			App.myVcard.setRelation(new net.dalrira.Relation());
			NewMyInfo info = new NewMyInfo();
			fillFromAttributes(info);
			AccountManager.saveNewMyInfo(info);
		} else if ("relation".equals(name)) {
			fillFromAttributes(App.myVcard.getRelation());
		} else if ("experience".equals(name)) {
			fillFromAttributes(App.myVcard.getExperience());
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
		event.setData(App.myVcard);
		XmppEventDispatcher.getInstance().dispatch(event);
		net.calnovan.TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null && resultCode == 0) {
			service.sendBroadcast(new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_GET_MY_INFOMATION));
			// a card without a nick or a sex is an account whose profile was never entered
			if (android.text.TextUtils.isEmpty(App.myVcard.getNick())) {
				service.sendBroadcast(new android.content.Intent(
						com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_GOTO_INPUT_NICKNAME_PAGE));
			} else if (android.text.TextUtils.isEmpty(App.myVcard.getSex())) {
				service.sendBroadcast(new android.content.Intent(
						com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_GOTO_SELECT_SEX_PAGE));
			}
		}
	}
}
