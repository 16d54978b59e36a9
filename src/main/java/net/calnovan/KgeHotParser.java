package net.calnovan;

import com.elvavan.cnmeach.module.kgehome.KgeHot;

import de.greenrobot.event.EventBus;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

import java.util.ArrayList;

/**
 * Reads the hot song ranking ("jabber:iq:kge:hot"): one &lt;item msgid='' username='' nick=''
 * orgid='' praise='' .../&gt; per song, attributes named as KgeHot's fields, and
 * &lt;more&gt;1&lt;/more&gt; when another page follows. Posts a KgeHotEvent on EventBus.
 */
public class KgeHotParser extends BaseIqParser implements IqTagParser.TagCallback {
	public static class KgeHotEvent {
		public int code;
		public boolean isMore;
		public ArrayList<KgeHot> kgeHots = new ArrayList<KgeHot>();
	}

	private KgeHotEvent event = new KgeHotEvent();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new KgeHotEvent();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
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
			KgeHot hot = new KgeHot();
			fillFromAttributes(hot);
			event.kgeHots.add(hot);
		} else if ("more".equals(name)) {
			event.isMore = toInt(nextText(), 0) == 1;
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
		EventBus.getDefault().post(event);
	}
}
