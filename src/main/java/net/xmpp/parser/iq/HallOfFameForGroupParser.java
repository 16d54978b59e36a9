package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.ALCelebrity;

import java.util.ArrayList;

/**
 * Reads a page of the hall of fame ("jabber:iq:moblove:hall:of:fame:list:level"): one &lt;item
 * jid='' nick='' avatar='' border='' famouslevel='' glory='' num=''/&gt; per person,
 * &lt;medals&gt;N&lt;/medals&gt; and &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a
 * HALL_OF_FAME ALXmppEvent: data the people, intData the medal count, boolean more, which
 * HallOfFameActivity hands to HallOfFameFragment (a broadcast as well would add each page twice,
 * through HallOfFameReceiver too). While reading it notes which groups the list reached
 * (famouslevel 1 the celebrities, counted in mingrenNum; 2 the super, 3 the supreme group); the
 * screen resets these when it closes.
 */
public class HallOfFameForGroupParser extends BaseIqParser implements IqTagParser.TagCallback {
	public static boolean isMingRenGroup;
	public static boolean isSuperGroup;
	public static boolean isZhuZunGroup;
	public static int mingrenNum;

	private ALXmppEvent event;
	private ArrayList<ALCelebrity> list;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.HALL_OF_FAME);
		list = new ArrayList<ALCelebrity>();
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
			ALCelebrity celebrity = new ALCelebrity();
			fillFromAttributes(celebrity);
			list.add(celebrity);
			int level = toInt(celebrity.getFamouslevel(), 0);
			if (level == 1) {
				isMingRenGroup = true;
				mingrenNum++;
			} else if (level == 2) {
				isSuperGroup = true;
			} else if (level == 3) {
				isZhuZunGroup = true;
			}
		} else if ("medals".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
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
