/*
 * Parses a recent-visitors IQ result into a Vcard2GetvisitEvent: the userlist element sets the
 * more flag, and each user element adds a VisitMsgBean built from its attributes. The event is
 * posted on the default EventBus when the document ends.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.Vcard2GetvisitEvent;
import net.dalrira.VisitMsgBean;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * 最近访问
 */
public class VisitListParser extends BaseIqParser implements IqTagParser.TagCallback {

	private Vcard2GetvisitEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String nodeName, IqParseContext context) throws Exception {
		resultCode = 0;
		this.parseContext = context;
		event = new Vcard2GetvisitEvent();
		parseDocument(parser, nodeName, this);
	}

	@Override
	public void processErrorStartTag(String errortag) {
		switch (errortag) {
		case "error":
			event.code = Integer.parseInt(getAttValue("code"));
			// If either the code or the count attribute is not an integer, parseInt throws.
			event.count = Integer.parseInt(getAttValue("count"));
			break;
		}
	}

	@Override
	public void processSetStartTag(String settag) {
	}

	@Override
	public void processGetStartTag(String gettag) {
	}

	@Override
	public void processResultStartTag(String resulttag) {
		switch (resulttag) {
		case "userlist":
			// more is true only for the exact string true; any other value, or a missing
			// attribute, gives false.
			event.more = "true".equals(getAttValue("more"));
			break;
		case "user":
			VisitMsgBean visitMsgBean = new VisitMsgBean();
			visitMsgBean.username = getAttValue("username");
			visitMsgBean.nick = getAttValue("nick");
			visitMsgBean.avatar = getAttValue("avatar");
			visitMsgBean.sex = getAttValue("sex");
			visitMsgBean.birthday = getAttValue("birthday");
			visitMsgBean.sig = getAttValue("sig");
			// Users are appended to the event's own list in document order.
			event.list.add(visitMsgBean);
			break;
		}
	}

	@Override
	public void processEndTag(String endtag) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
	}

	@Override
	protected void onParseComplete() {
		super.onParseComplete();
		EventBus.getDefault().post(event);
	}

}
