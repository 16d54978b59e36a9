/*
 * Builds at most one ProtectInfo from the result's info element and broadcasts it with the code
 * when parsing ends. parseIQPackage resets both fields first, so nothing from an earlier call on
 * this instance survives.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.ProtectInfo;

/**
 * Reads a protection ("jabber:moblove:loveprotect:info"): &lt;info .../&gt; with ProtectInfo's
 * fields. Broadcasts Events.NOTIFY_UI_REQUEST_GET_PROTECT_INFO_RESULT with "code" and "info".
 */
public class LoveProtectInfoParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private ProtectInfo info;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		info = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// code stays 0 unless an error element sets it.
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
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
		// A later info element replaces the earlier object, so only the last one is sent.
		if ("info".equals(name)) {
			info = new ProtectInfo();
			fillFromAttributes(info);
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
		// The result reaches the UI only if the context exists and returns a service.
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_REQUEST_GET_PROTECT_INFO_RESULT);
			intent.putExtra("code", code);
			// info is null here when the answer was an error or held no info element.
			intent.putExtra("info", info);
			service.sendBroadcast(intent);
		}
	}
}
