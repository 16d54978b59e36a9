package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.TiMuRightInfo;

/**
 * Reads the reward for right answers ("jabber:moblove:knowledgecontest:right"): &lt;right
 * rightTimuNum='' rewardGlory='' rewardJindou='' rewardGoldKey='' rewardJindouKey=''/&gt;.
 * Dispatches a DA_TI_RIGHT_REUQUEST ALXmppEvent with the TiMuRightInfo as data.
 */
public class KnowledgeContestRightParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.DA_TI_RIGHT_REUQUEST);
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
		if ("right".equals(name)) {
			TiMuRightInfo info = new TiMuRightInfo();
			fillFromAttributes(info);
			event.setData(info);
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
