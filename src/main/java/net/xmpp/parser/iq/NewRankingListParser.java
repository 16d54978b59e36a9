package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.RankData;
import net.dalrira.RankingUser;

import java.util.ArrayList;

/**
 * Reads a ranking ("jabber:iq:moblove:rankingnew:list"): &lt;rank ranking='' scope='' area=''/&gt;
 * (RankData), &lt;top&gt; and &lt;list&gt; each holding one &lt;item .../&gt; per user
 * (RankingUser's fields), &lt;index&gt;N&lt;/index&gt; (my place), &lt;area&gt;TEXT&lt;/area&gt;
 * and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a GET_RANK_DATA ALXmppEvent: data
 * the RankData, data1 the top users, data2 the list, intData my place, strData1 the area, boolean
 * more.
 */
public class NewRankingListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<RankingUser> top;
	private ArrayList<RankingUser> list;
	private ArrayList<RankingUser> current;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_RANK_DATA);
		top = new ArrayList<RankingUser>();
		list = new ArrayList<RankingUser>();
		current = list;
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
		if ("rank".equals(name)) {
			RankData data = new RankData();
			fillFromAttributes(data);
			event.setData(data);
		} else if ("top".equals(name)) {
			current = top;
		} else if ("list".equals(name)) {
			current = list;
		} else if ("item".equals(name)) {
			RankingUser user = new RankingUser();
			fillFromAttributes(user);
			current.add(user);
		} else if ("index".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		} else if ("area".equals(name)) {
			event.setStrData1(nextText());
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	public void processEndTag(String name) {
		if ("top".equals(name)) {
			current = list;
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		event.setData1(top);
		event.setData2(list);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
