package net.calnovan;

import java.util.List;

/**
 * Builds and sends the chat-bar and show-room iq requests: XmppSender under the names those
 * screens use. The element is the one the caller gives (e.g. "chatbar"), the namespace the
 * request's name (e.g. "chatbar:taglist"); the answer comes back in the same namespace.
 */
public class RequestSender extends XmppSender {

	public static String buildGetRequest(List<XmppParam> params, String element, String namespace) {
		return buildGetIq(params, element, namespace);
	}

	public static String buildSetRequest(List<XmppParam> params, String element, String namespace) {
		return buildSetIq(params, element, namespace);
	}

	public static String createRequest(List<XmppParam> params, String element, String namespace) {
		return buildGetIq(params, element, namespace);
	}

	public static String createSetRequest(List<XmppParam> params, String element, String namespace) {
		return buildSetIq(params, element, namespace);
	}
}
