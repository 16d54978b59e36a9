package net.xmpp.parser.iq;

import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.event.LoginAwardRepairEvent;

/**
 * Reads the reward for a missed sign-in (repair) ("jabber:iq:moblove:vcard:sign:reward:repair"):
 * &lt;reward jindou='' reward_type='' value=''/&gt;. Posts a LoginAwardRepairEvent (code 0 and the
 * reward, or the error code).
 */
public class SignRewardRepairParser extends EventPostParser<LoginAwardRepairEvent> {

	@Override
	protected LoginAwardRepairEvent newEvent() {
		return new LoginAwardRepairEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("reward".equals(name)) {
			LoginAwardGetInfoBean bean = new LoginAwardGetInfoBean();
			fillFromAttributes(bean);
			event.getInfoBean = bean;
		}
	}
}
