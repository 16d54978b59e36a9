package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.MarriageRank;
import net.dalrira.MarriageRankData;

import java.util.ArrayList;

/**
 * Reads the wedding ranking ("jabber:moblove:wedding:rank"): &lt;item rank='' husnick=''
 * husavatar='' wifenick='' wifeavatar='' gift='' gold='' jindou='' participant=''/&gt; per couple,
 * &lt;myrank .../&gt; (my couple's row, the same attributes) and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches
 * a GET_MARRIAGE_RANK ALXmppEvent with the MarriageRank as data.
 */
public class WeddingRankParser extends XmppEventParser {

	private MarriageRank rank;
	private ArrayList<MarriageRankData> datas;

	public WeddingRankParser() {
		super(ALXmppEventType.GET_MARRIAGE_RANK);
	}

	@Override
	protected void onStart() {
		rank = new MarriageRank();
		datas = new ArrayList<MarriageRankData>();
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
	protected void onEnd() {
		rank.setRankDatas(datas);
		event.setData(rank);
	}
}
