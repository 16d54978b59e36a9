package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.event.HeadWidgetSettingEvent;

/**
 * Reads the answer to switching a pendant on or off ("jabber:iq:moblove:avartar:pendant:effect")
 * and posts a HeadWidgetSettingEvent (code 0, or the error code); also broadcasts
 * Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT with int "code" for the screens that listen by broadcast.
 */
public class AvatarPendantEffectParser extends BaseIqParser implements IqTagParser.TagCallback {
	private HeadWidgetSettingEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new HeadWidgetSettingEvent();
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
		if (parseContext != null && parseContext.getService() != null) {
			android.content.Intent intent = new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT);
			intent.putExtra("code", resultCode);
			parseContext.getService().sendBroadcast(intent);
		}
	}
}
