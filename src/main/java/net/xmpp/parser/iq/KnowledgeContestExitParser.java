package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to "jabber:moblove:knowledgecontest:exit" and dispatches a EXIT_DA_TI
 * ALXmppEvent whose response code is 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt; (the description in strData1).
 */
public class KnowledgeContestExitParser extends XmppEventParser {

	public KnowledgeContestExitParser() {
		super(ALXmppEventType.EXIT_DA_TI);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}
}
