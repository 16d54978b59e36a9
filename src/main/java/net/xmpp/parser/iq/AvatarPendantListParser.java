package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.HeadWidgetSettingBean;
import net.dalrira.event.HeadWidgetSettingListEvent;

import java.util.ArrayList;

/**
 * Reads my avatar pendants or chat bubbles ("jabber:iq:moblove:avartar:pendant:list"): one &lt;item
 * .../&gt; per prop, attributes named as HeadWidgetSettingBean's fields. Posts a
 * HeadWidgetSettingListEvent (code 0 and the list, or the error code).
 */
public class AvatarPendantListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private HeadWidgetSettingListEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new HeadWidgetSettingListEvent();
		event.list = new ArrayList<HeadWidgetSettingBean>();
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
			HeadWidgetSettingBean bean = new HeadWidgetSettingBean();
			fillFromAttributes(bean);
			event.list.add(bean);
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
