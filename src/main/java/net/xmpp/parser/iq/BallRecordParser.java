package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.throwball.BallRecordItem;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

import java.util.ArrayList;

/**
 * Reads a ball's record ("jabber:moblove:ball:record"): &lt;item message='' time=''/&gt; per entry
 * and &lt;cursor&gt;N&lt;/cursor&gt;, the start of the next page. Dispatches a BALL_RECORD_LIST
 * ALXmppEvent: data the items, strData1 the cursor.
 */
public class BallRecordParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ALXmppEvent event;
	private ArrayList<BallRecordItem> items;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.BALL_RECORD_LIST);
		items = new ArrayList<BallRecordItem>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
			BallRecordItem item = new BallRecordItem();
			fillFromAttributes(item);
			items.add(item);
		} else if ("cursor".equals(name)) {
			event.setStrData1(nextText());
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
		event.setData(items);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
