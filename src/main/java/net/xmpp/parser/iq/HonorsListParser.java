package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.ALMedal;

import java.util.ArrayList;

/**
 * Reads my medals ("jabber:iq:moblove:honors:list"): one &lt;item .../&gt; per medal (ALMedal's
 * fields). Dispatches a GET_MEDAL_LIST ALXmppEvent with the medals as data.
 */
public class HonorsListParser extends XmppEventParser {

	private ArrayList<ALMedal> medals;

	public HonorsListParser() {
		super(ALXmppEventType.GET_MEDAL_LIST);
	}

	@Override
	protected void onStart() {
		medals = new ArrayList<ALMedal>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			ALMedal medal = new ALMedal();
			fillFromAttributes(medal);
			medals.add(medal);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(medals);
	}
}
