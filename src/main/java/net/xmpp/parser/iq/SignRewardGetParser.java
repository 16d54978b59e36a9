package net.xmpp.parser.iq;

import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.event.LoginAwardGetEvent;

/**
 * Reads the reward for today's sign-in reward ("jabber:iq:moblove:vcard:sign:reward:get"):
 * &lt;reward jindou='' reward_type='' value=''/&gt;. Posts a LoginAwardGetEvent (code 0 and the
 * reward, or the error code).
 */
public class SignRewardGetParser extends EventPostParser<LoginAwardGetEvent> {

	@Override
	protected LoginAwardGetEvent newEvent() {
		return new LoginAwardGetEvent();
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
