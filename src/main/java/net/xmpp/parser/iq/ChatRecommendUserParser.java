package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

/**
 * Reads the server's answer to "jabber:search:chat:recommend:user" (asked when a new chat got no
 * reply for two minutes): the user recommended instead as &lt;user .../&gt; (User's fields as
 * attributes) is posted on EventBus as a net.dalrira.ChatTwoNoReplyEvent. An answer without a
 * user, or an error (&lt;error code='N' desc='TEXT'/&gt;), posts a ChatRecommendUserParser.Event
 * with its code and description.
 */
public class ChatRecommendUserParser extends CodeEventParser<ChatRecommendUserParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private com.elvavan.cnmeach.module.personalinfo.User user;

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		user = null;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("user".equals(name)) {
			user = new com.elvavan.cnmeach.module.personalinfo.User();
			fillFromAttributes(user);
		}
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		if (resultCode == 0 && user != null) {
			net.dalrira.ChatTwoNoReplyEvent found = new net.dalrira.ChatTwoNoReplyEvent();
			found.user = user;
			EventBus.getDefault().post(found);
		} else {
			EventBus.getDefault().post(event);
		}
	}
}
