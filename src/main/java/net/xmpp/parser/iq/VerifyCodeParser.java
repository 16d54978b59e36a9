package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * Reads the answers of the phone verification codes (IqDispatcher registers it under four
 * namespaces): code 0 for a result, else the code of &lt;error code='N' desc='TEXT'/&gt;.
 * "jabber:iq:registercheck:createpasswdverifycode" dispatches a CREATE_PHONE_RESET_VERIFY_CODE
 * ALXmppEvent, "...:phoneresetpasswd" a RESET_PHONE_PWD_RESULT one and "...:checkverifycode" a
 * CHECK_VERIFY_CODE_RESULT one (the description in strData1); the answer to "...:createverifycode"
 * (the code for registering) is posted as a VerifyCodeParser.Event.
 */
public class VerifyCodeParser extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
	}

	private String namespace;
	private int code;
	private String desc;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		namespace = parser.getNamespace();
		code = 0;
		desc = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
			desc = getAttValue("desc");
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
		ALXmppEventType type = null;
		if ("jabber:iq:registercheck:createpasswdverifycode".equals(namespace)) {
			type = ALXmppEventType.CREATE_PHONE_RESET_VERIFY_CODE;
		} else if ("jabber:iq:registercheck:phoneresetpasswd".equals(namespace)) {
			type = ALXmppEventType.RESET_PHONE_PWD_RESULT;
		} else if ("jabber:iq:registercheck:checkverifycode".equals(namespace)) {
			type = ALXmppEventType.CHECK_VERIFY_CODE_RESULT;
		}
		if (type != null) {
			ALXmppEvent event = new ALXmppEvent(type);
			event.setResponseCode(code);
			event.setStrData1(desc);
			XmppEventDispatcher.getInstance().dispatch(event);
		} else {
			Event event = new Event();
			event.code = code;
			event.desc = desc;
			EventBus.getDefault().post(event);
		}
	}
}
