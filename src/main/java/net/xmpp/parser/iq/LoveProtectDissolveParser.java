/*
 * Parses the dissolve answer into a code and a flag, and broadcasts both from processEndDocument
 * after parseDocument has run the callbacks. Both fields are reset first, so a reused instance
 * carries nothing over.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * Reads the answer to ending a protection ("jabber:moblove:loveprotect:dissolve"):
 * &lt;hasprotect&gt;1&lt;/hasprotect&gt; while another protection remains. Broadcasts
 * Events.NOTIFY_UI_REQUEST_REMOVE_PROTECT_RESULT with "code" and "isHasProtect".
 */
public class LoveProtectDissolveParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private boolean hasProtect;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		hasProtect = false;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// code mirrors resultCode on an error and stays 0 for a result answer.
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
		if ("hasprotect".equals(name)) {
			// Only text that reads as 1 sets the flag; any other text, or no hasprotect tag,
			// leaves it false.
			hasProtect = toInt(nextText(), 0) == 1;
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
		// Without a context or a service, the result is dropped, because there is nothing to
		// broadcast through.
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_REQUEST_REMOVE_PROTECT_RESULT);
			intent.putExtra("code", code);
			intent.putExtra("isHasProtect", hasProtect);
			service.sendBroadcast(intent);
		}
	}
}
