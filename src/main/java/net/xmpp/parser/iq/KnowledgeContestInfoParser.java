package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.TiMuInfo;

import java.util.ArrayList;

/**
 * Reads the questions of the knowledge contest ("jabber:moblove:knowledgecontest:info"): one
 * &lt;timu tiMuId='' timuNum='' timuContent='' optionA='' optionB='' optionC='' answer=''/&gt; per
 * question. Dispatches a REUQEST_DA_TI ALXmppEvent with the questions as data.
 */
public class KnowledgeContestInfoParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<TiMuInfo> list;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.REUQEST_DA_TI);
		list = new ArrayList<TiMuInfo>();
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
		if ("timu".equals(name)) {
			TiMuInfo info = new TiMuInfo();
			fillFromAttributes(info);
			list.add(info);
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
		event.setData(list);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
