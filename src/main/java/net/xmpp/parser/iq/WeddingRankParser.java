package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.MarriageRank;
import net.dalrira.MarriageRankData;

import java.util.ArrayList;

/**
 * Reads the wedding ranking ("jabber:moblove:wedding:rank"): &lt;item rank='' husnick=''
 * husavatar='' wifenick='' wifeavatar='' gift='' gold='' jindou='' participant=''/&gt; per couple,
 * &lt;myrank .../&gt; (my couple's row, the same attributes) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches
 * a GET_MARRIAGE_RANK ALXmppEvent with the MarriageRank as data.
 */
public class WeddingRankParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ALXmppEvent event;
	private MarriageRank rank;
	private ArrayList<MarriageRankData> datas;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_MARRIAGE_RANK);
		rank = new MarriageRank();
		datas = new ArrayList<MarriageRankData>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
		if ("item".equals(name)) {
			MarriageRankData data = new MarriageRankData();
			fillFromAttributes(data);
			datas.add(data);
		} else if ("myrank".equals(name)) {
			MarriageRankData mine = new MarriageRankData();
			fillFromAttributes(mine);
			rank.setMyRankData(mine);
		} else if ("more".equals(name)) {
			rank.setHasMore(toInt(nextText(), 0) == 1);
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
		rank.setRankDatas(datas);
		event.setData(rank);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
