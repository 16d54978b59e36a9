/*
 * Reports whether publishing my organization's notice worked, as one broadcast. parseIQPackage
 * builds a fresh ALXmppEvent preset for success and hands the text to parseDocument with this
 * object as the tag callback. Only an <error> tag changes it; every other tag is ignored.
 * processEndDocument sends that event as the "data" extra.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.ALXmppEvent;
import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * Reads the answer to publishing my organization's notice ("jabber:iq:organizations:notice").
 * Broadcasts Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE with "data", an ALXmppEvent whose
 * response code is 0 or the error code, and whose result text is that code as text.
 */
public class OrgNoticeParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	/**
	 * Built with the no-argument constructor; only its response code and strData1 are set here.
	 */
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		// Success values are preset, so an answer with no <error> still broadcasts response code 0
		// and text "0".
		event = new ALXmppEvent();
		event.setResponseCode(code);
		event.setStrData1(String.valueOf(code));
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// -1 is the fallback handed to toInt; e.g. code='12' gives response code 12 and
			// strData1 "12".
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
			event.setResponseCode(resultCode);
			event.setStrData1(String.valueOf(resultCode));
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		// With no context or no service, nothing is broadcast.
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE);
			intent.putExtra("data", event);
			service.sendBroadcast(intent);
		}
	}
}
