package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.TiMuInfo;

import java.util.ArrayList;

/**
 * Reads the questions of the knowledge contest ("jabber:moblove:knowledgecontest:info"): one
 * &lt;timu tiMuId='' timuNum='' timuContent='' optionA='' optionB='' optionC='' answer=''/&gt; per
 * question. Dispatches a REUQEST_DA_TI ALXmppEvent with the questions as data.
 */
public class KnowledgeContestInfoParser extends XmppEventParser {

	private ArrayList<TiMuInfo> list;

	public KnowledgeContestInfoParser() {
		super(ALXmppEventType.REUQEST_DA_TI);
	}

	@Override
	protected void onStart() {
		list = new ArrayList<TiMuInfo>();
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("timu".equals(name)) {
			TiMuInfo info = new TiMuInfo();
			fillFromAttributes(info);
			list.add(info);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(list);
	}
}
