/*
 * Gathers one page of ALCelebrity entries and a more flag from each reply, then broadcasts them
 * through the context's service when the document ends. Each call makes a fresh list, so this
 * parser never appends to a list an earlier broadcast carried.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.ALCelebrity;

import java.util.ArrayList;

/**
 * The parsing behind IqDispatcher's HallOfFameListHandler. Reads a page of the renown list
 * ("jabber:iq:moblove:hall:of:fame:list"): one &lt;item .../&gt; per person (ALCelebrity's fields)
 * and &lt;more&gt;1&lt;/more&gt; when a page follows. Broadcasts
 * Events.NOTIFY_UI_GET_HALL_OF_FAME_LIST with "list" and "hasMore".
 */
public class HallOfFameListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private ArrayList<ALCelebrity> list;
	private boolean more;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		code = 0;
		list = new ArrayList<ALCelebrity>();
		more = false;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// A missing or non-numeric code becomes -1.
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
		if ("item".equals(name)) {
			ALCelebrity celebrity = new ALCelebrity();
			fillFromAttributes(celebrity);
			list.add(celebrity);
		} else if ("more".equals(name)) {
			// Only text that parses to 1 sets more. A value of 0, empty text or non-numeric text
			// leaves it false, as reset at the start of the call.
			more = toInt(nextText(), 0) == 1;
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
		// With no context or no service nothing is broadcast. Otherwise the broadcast also goes
		// out for error replies, carrying whatever items were read and no error code.
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_GET_HALL_OF_FAME_LIST);
			intent.putExtra("list", list);
			intent.putExtra("hasMore", more);
			service.sendBroadcast(intent);
		}
	}
}
