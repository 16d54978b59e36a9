package net.calnovan;

import com.elvavan.cnmeach.module.kgehome.KgeHot;

import net.xmpp.parser.iq.EventPostParser;

import java.util.ArrayList;

/**
 * Reads the hot song ranking ("jabber:iq:kge:hot"): one &lt;item msgid='' username='' nick=''
 * orgid='' praise='' .../&gt; per song, attributes named as KgeHot's fields, and
 * &lt;more&gt;1&lt;/more&gt; when another page follows. Posts a KgeHotEvent on EventBus.
 */
public class KgeHotParser extends EventPostParser<KgeHotParser.KgeHotEvent> {

	public static class KgeHotEvent {
		public int code;
		public boolean isMore;
		public ArrayList<KgeHot> kgeHots = new ArrayList<KgeHot>();
	}

	@Override
	protected KgeHotEvent newEvent() {
		return new KgeHotEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			KgeHot hot = new KgeHot();
			fillFromAttributes(hot);
			event.kgeHots.add(hot);
		} else if ("more".equals(name)) {
			event.isMore = toInt(nextText(), 0) == 1;
		}
	}
}
