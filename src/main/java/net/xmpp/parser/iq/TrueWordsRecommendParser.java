package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's TrueWordsRecommendHandler. Reads the answer to
 * "jabber:iq:plaza:truewords:recommend": &lt;question&gt;TEXT&lt;/question&gt;, a recommended
 * true-words question. Dispatches a CHOOICE_TRUE_WORD ALXmppEvent with the question in strData1.
 */
public class TrueWordsRecommendParser extends XmppEventParser {

	public TrueWordsRecommendParser() {
		super(ALXmppEventType.CHOOICE_TRUE_WORD);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("question".equals(name)) {
			event.setStrData1(nextText());
		}
	}
}
