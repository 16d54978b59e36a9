package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.RobberGame;

/**
 * Reads the robber game's state ("jabber:moblove:robber:show"): &lt;game pkId='' result=''
 * jindou='' goldkey='' silverkey='' myMaxBlood='' robberMaxBlood='' isGameOver=''
 * isRobberBoss=''/&gt;. Dispatches a GET_ROBBER_STATE ALXmppEvent with the RobberGame as data.
 */
public class RobberShowParser extends XmppEventParser {

	public RobberShowParser() {
		this(ALXmppEventType.GET_ROBBER_STATE);
	}

	protected RobberShowParser(ALXmppEventType eventType) {
		super(eventType);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("game".equals(name)) {
			RobberGame game = new RobberGame();
			fillFromAttributes(game);
			event.setData(game);
		}
	}
}
