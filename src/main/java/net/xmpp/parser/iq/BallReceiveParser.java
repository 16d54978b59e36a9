package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

/**
 * Reads the server's answer to "jabber:moblove:ball:receive" (what the picked ball holds):
 * &lt;balltype&gt;N&lt;/balltype&gt;, a user's ball as &lt;userball .../&gt; (UserThrowBallBean's fields),
 * a system ball as &lt;systemball award_type='' .../&gt;, a prop won as &lt;propaward props_id=''
 * props_name='' fileid='' .../&gt;. Posts a net.dalrira.PickThrowBallBean on EventBus for a result;
 * an error (&lt;error code='N' desc='TEXT'/&gt;) posts a BallReceiveParser.Event with its code.
 */
public class BallReceiveParser extends CodeEventParser<BallReceiveParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private net.dalrira.PickThrowBallBean ball;

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		ball = new net.dalrira.PickThrowBallBean();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("balltype".equals(name)) {
			ball.setBalltype(toInt(nextText(), 0));
		} else if ("userball".equals(name)) {
			net.dalrira.UserThrowBallBean bean = new net.dalrira.UserThrowBallBean();
			fillFromAttributes(bean);
			ball.setUserThrowBallBean(bean);
		} else if ("systemball".equals(name)) {
			net.dalrira.SystemThrowBallBean bean = new net.dalrira.SystemThrowBallBean();
			fillFromAttributes(bean);
			ball.setSystemThrowBallBean(bean);
		} else if ("propaward".equals(name)) {
			net.dalrira.ThrowBallPropAwardBean bean = new net.dalrira.ThrowBallPropAwardBean();
			fillFromAttributes(bean);
			ball.setThrowBallPropAwardBean(bean);
		}
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		EventBus.getDefault().post(resultCode == 0 ? ball : event);
	}
}
