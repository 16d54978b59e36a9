package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * Reads the server's answer to "jabber:moblove:ball:receive" (what the picked ball holds):
 * &lt;balltype&gt;N&lt;/balltype&gt;, a user's ball as &lt;userball .../&gt; (UserThrowBallBean's fields),
 * a system ball as &lt;systemball award_type='' .../&gt;, a prop won as &lt;propaward props_id=''
 * props_name='' fileid='' .../&gt;. Posts a net.dalrira.PickThrowBallBean on EventBus for a result;
 * an error (&lt;error code='N' desc='TEXT'/&gt;) posts a BallReceiveParser.Event with its code.
 */
public class BallReceiveParser extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
	}

	private Event event = new Event();
	private net.dalrira.PickThrowBallBean ball;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new Event();
		ball = new net.dalrira.PickThrowBallBean();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
			event.desc = getAttValue("desc");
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
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		EventBus.getDefault().post(resultCode == 0 ? ball : event);
	}
}
