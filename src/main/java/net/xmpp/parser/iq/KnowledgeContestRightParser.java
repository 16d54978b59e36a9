package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.TiMuRightInfo;

/**
 * Reads the reward for right answers ("jabber:moblove:knowledgecontest:right"): &lt;right
 * rightTimuNum='' rewardGlory='' rewardJindou='' rewardGoldKey='' rewardJindouKey=''/&gt;.
 * Dispatches a DA_TI_RIGHT_REUQUEST ALXmppEvent with the TiMuRightInfo as data.
 */
public class KnowledgeContestRightParser extends XmppEventParser {

	public KnowledgeContestRightParser() {
		super(ALXmppEventType.DA_TI_RIGHT_REUQUEST);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("right".equals(name)) {
			TiMuRightInfo info = new TiMuRightInfo();
			fillFromAttributes(info);
			event.setData(info);
		}
	}
}
