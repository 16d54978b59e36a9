package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * The parsing behind SetLocationHandler (IqDispatcher registers it through DispatchHandler32).
 * Reads the server's answer to "jabber:talrera:set:location" and posts a IqParser32.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 * The area ranked in comes as &lt;area&gt;NAME&lt;/area&gt;; the answer is also broadcast
 * as Events.NOTIFY_UI_SET_RANK_LOCATION with "code", "desc" and "area".
 */
public class IqParser32 extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
	}

	private Event event = new Event();
	private String area;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new Event();
		area = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
			event.desc = getAttValue("desc");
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
		if ("area".equals(name)) {
			area = nextText();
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_SET_RANK_LOCATION);
			intent.putExtra("code", event.code);
			intent.putExtra("desc", event.desc);
			intent.putExtra("area", area);
			service.sendBroadcast(intent);
		}
	}
}
