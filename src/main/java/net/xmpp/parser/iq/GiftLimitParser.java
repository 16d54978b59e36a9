/*
 * Reads one limited-gift count per reply into fields that are reset at each parseIQPackage call.
 * It broadcasts them through the context's service once the document ends, and with no context or
 * service nothing is sent.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * The parsing behind IqDispatcher's GiftLimitHandler. Reads how many of a limited gift are left
 * ("jabber:moblove:gift:limit"): &lt;id&gt;ID&lt;/id&gt; and &lt;count&gt;N&lt;/count&gt;.
 * Broadcasts Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT with "id" and "count".
 */
public class GiftLimitParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private String id;
	private int count;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		// The fields are reset so that a reply lacking an id or count element broadcasts null and
		// 0 rather than the previous reply's values.
		id = null;
		count = 0;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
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
		if ("id".equals(name)) {
			id = nextText();
		} else if ("count".equals(name)) {
			// A missing or non-numeric count reads as 0, while a count element with text 3 gives
			// 3.
			count = toInt(nextText(), 0);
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			// The broadcast goes out for error replies too, carrying whatever id and count were
			// read, so receivers get no error code.
			Intent intent = new Intent(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
			intent.putExtra("id", id);
			intent.putExtra("count", count);
			service.sendBroadcast(intent);
		}
	}
}
