package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.RobberGame;

/**
 * Reads the robber game's state ("jabber:moblove:robber:show"): &lt;game pkId='' result=''
 * jindou='' goldkey='' silverkey='' myMaxBlood='' robberMaxBlood='' isGameOver=''
 * isRobberBoss=''/&gt;. Dispatches a GET_ROBBER_STATE ALXmppEvent with the RobberGame as data.
 */
public class RobberShowParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_ROBBER_STATE);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData1(getAttValue("desc"));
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
		if ("game".equals(name)) {
			RobberGame game = new RobberGame();
			fillFromAttributes(game);
			event.setData(game);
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
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
