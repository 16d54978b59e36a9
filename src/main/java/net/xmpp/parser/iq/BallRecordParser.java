package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.throwball.BallRecordItem;

import net.calnovan.ALXmppEventType;

import java.util.ArrayList;

/**
 * Reads a ball's record ("jabber:moblove:ball:record"): &lt;item message='' time=''/&gt; per entry
 * and &lt;cursor&gt;N&lt;/cursor&gt;, the start of the next page. Dispatches a BALL_RECORD_LIST
 * ALXmppEvent: data the items, strData1 the cursor.
 */
public class BallRecordParser extends XmppEventParser {

	private ArrayList<BallRecordItem> items;

	public BallRecordParser() {
		super(ALXmppEventType.BALL_RECORD_LIST);
	}

	@Override
	protected void onStart() {
		items = new ArrayList<BallRecordItem>();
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
	protected void onEnd() {
		event.setData(items);
	}
}
