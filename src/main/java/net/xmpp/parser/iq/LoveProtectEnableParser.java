/*
 * Collects the code, the result's content text and the error description during parseDocument's
 * callbacks, then broadcasts all three from processEndDocument. parseIQPackage clears them first,
 * so values never leak between answers.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * Reads the answer to protecting someone ("jabber:moblove:loveprotect:enable"):
 * &lt;content&gt;TEXT&lt;/content&gt;. Broadcasts Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT with
 * "code", "content" and "msg" (the error description).
 */
public class LoveProtectEnableParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private String content;
	private String msg;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		content = null;
		msg = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// -1 is the fallback passed to toInt for a missing or unreadable code.
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
			// msg is filled only from an error, so a result broadcasts it as null; likewise
			// content stays null on an error.
			msg = getAttValue("desc");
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
		if ("content".equals(name)) {
			content = nextText();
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
		// The broadcast happens only when the context supplies a service; a null context or
		// service drops the result.
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT);
			intent.putExtra("code", code);
			intent.putExtra("content", content);
			intent.putExtra("msg", msg);
			service.sendBroadcast(intent);
		}
	}
}
