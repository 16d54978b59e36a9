package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:iq:plaza:voice:praise" and posts a
 * PlazaVoicePraiseParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description; broadcast as
 * Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT as well.
 */
public class PlazaVoicePraiseParser extends CodeEventParser<PlazaVoicePraiseParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}

	/** The outcome, with "code" and "desc", goes to the screens as a broadcast too. */
	@Override
	protected void post() {
		super.post();
		broadcastResult(new android.content.Intent(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT));
	}
}
