package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.event.LoginAwardRepairEvent;

/**
 * Reads the reward for a missed sign-in (repair) ("jabber:iq:moblove:vcard:sign:reward:repair"):
 * &lt;reward jindou='' reward_type='' value=''/&gt;. Posts a LoginAwardRepairEvent (code 0 and the
 * reward, or the error code).
 */
public class SignRewardRepairParser extends BaseIqParser implements IqTagParser.TagCallback {
	private LoginAwardRepairEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new LoginAwardRepairEvent();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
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
		if ("reward".equals(name)) {
			LoginAwardGetInfoBean bean = new LoginAwardGetInfoBean();
			fillFromAttributes(bean);
			event.getInfoBean = bean;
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
		EventBus.getDefault().post(event);
	}
}
