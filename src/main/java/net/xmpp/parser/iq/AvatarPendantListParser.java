package net.xmpp.parser.iq;

import net.dalrira.HeadWidgetSettingBean;
import net.dalrira.event.HeadWidgetSettingListEvent;

import java.util.ArrayList;

/**
 * Reads my avatar pendants or chat bubbles ("jabber:iq:moblove:avartar:pendant:list"): one &lt;item
 * .../&gt; per prop, attributes named as HeadWidgetSettingBean's fields. Posts a
 * HeadWidgetSettingListEvent (code 0 and the list, or the error code).
 */
public class AvatarPendantListParser extends EventPostParser<HeadWidgetSettingListEvent> {

	@Override
	protected HeadWidgetSettingListEvent newEvent() {
		return new HeadWidgetSettingListEvent();
	}

	@Override
	protected void onStart() {
		event.list = new ArrayList<HeadWidgetSettingBean>();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			HeadWidgetSettingBean bean = new HeadWidgetSettingBean();
			fillFromAttributes(bean);
			event.list.add(bean);
		}
	}
}
