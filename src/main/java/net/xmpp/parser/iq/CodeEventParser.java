package net.xmpp.parser.iq;

import android.content.Intent;

import net.calnovan.TalreraService;

/**
 * Base of the parsers that post what a reply said as their own event type on EventBus: code 0 for
 * a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description. A
 * subclass names its event class (a CodeEventParser.CodeEvent, the type its subscribers listen
 * for) and makes one in newEvent(); one that reads more of the reply overrides the tag callbacks
 * and fills the event it finds in the field event.
 */
public abstract class CodeEventParser<E extends CodeEventParser.CodeEvent> extends EventPostParser<E> {

	/**
	 * The outcome of a reply: code 0 for a result, else the error's code and description.
	 */
	public static class CodeEvent {
		public int code;
		public String desc;
	}

	@Override
	protected void onError() {
		event.code = resultCode;
		event.desc = getAttValue("desc");
	}

	/**
	 * Sends the intent as a broadcast of the service, with the event's "code" and "desc" added;
	 * nothing when no service is at hand.
	 */
	protected void broadcastResult(Intent intent) {
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			intent.putExtra("code", event.code);
			intent.putExtra("desc", event.desc);
			service.sendBroadcast(intent);
		}
	}
}
