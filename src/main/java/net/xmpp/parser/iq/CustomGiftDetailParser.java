package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.constants.IntentActions;

import net.dalrira.BarRoom;

import java.util.ArrayList;

/**
 * Reads the server's answer to "jabber:moblove:gift:custom:detail" and posts a
 * CustomGiftDetailParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description. Each custom gift comes as &lt;gift .../&gt;
 * (BarRoom's fields); they are also broadcast as IntentActions.ACTION_CUSTOM_GIFT_DETAIL_RESULT
 * with "code", "desc" and "list".
 */
public class CustomGiftDetailParser extends CodeEventParser<CustomGiftDetailParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private ArrayList<BarRoom> gifts = new ArrayList<BarRoom>();

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		gifts = new ArrayList<BarRoom>();
	}

	@Override
	public void processResultStartTag(String name) {
		// the iq's own child is the request's <gift xmlns=''/>; the gifts are inside it
		if ("gift".equals(name) && pullParser != null && pullParser.getDepth() > 2) {
			BarRoom gift = new BarRoom();
			fillFromAttributes(gift);
			gifts.add(gift);
		}
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(IntentActions.ACTION_CUSTOM_GIFT_DETAIL_RESULT).putExtra("list", gifts));
	}
}
