package net.calnovan;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds the iq requests and sends stanzas over TalreraService's connection.
 *
 * Request form (one line, attributes in single quotes, text and attribute values escaped by
 * XmlBuilder):
 * <pre>
 * &lt;iq type='get|set' id='ID'&gt;&lt;ELEMENT xmlns='NAMESPACE'&gt;PARAMS&lt;/ELEMENT&gt;&lt;/iq&gt;
 * </pre>
 * ID is "iq_" plus a number counting up per process. ELEMENT is the element name the caller
 * gives (IqFactory gives "query" where the caller looks it up). Each XmppParam becomes
 * &lt;name attr='v' ...&gt;value&lt;/name&gt; (or &lt;name attr='v'/&gt; with no value); when the
 * first param is marked parent, the params after it are written inside it. The server answers
 * with the same id: &lt;iq type='result' id='ID'&gt;&lt;ELEMENT xmlns='NAMESPACE'&gt;...&lt;/ELEMENT&gt;&lt;/iq&gt;
 * or type='error' with &lt;error code='N' desc='...'/&gt; inside the element. The rest of the wire
 * format (stream, login, messages) is described in TalreraService.
 *
 * Type by method: buildGetIq, buildGet, buildGetQuery, buildRequest, buildIq, createGetIq send
 * type 'get'; buildSetIq, buildSet, buildSetQuery, buildSubmitRequest, createSetIq send 'set'.
 */
public class XmppSender {

	private static final AtomicLong nextId = new AtomicLong(1);

	public static String buildGetIq(List<XmppParam> params, String element, String namespace) {
		return build("get", params, element, namespace);
	}

	public static String buildSetIq(List<XmppParam> params, String element, String namespace) {
		return build("set", params, element, namespace);
	}

	public static String buildGet(List<XmppParam> params, String element, String namespace) {
		return build("get", params, element, namespace);
	}

	public static String buildSet(List<XmppParam> params, String element, String namespace) {
		return build("set", params, element, namespace);
	}

	public static String buildGetQuery(List<XmppParam> params, String element, String namespace) {
		return build("get", params, element, namespace);
	}

	public static String buildSetQuery(List<XmppParam> params, String element, String namespace) {
		return build("set", params, element, namespace);
	}

	public static String buildRequest(List<XmppParam> params, String element, String namespace) {
		return build("get", params, element, namespace);
	}

	public static String buildSubmitRequest(List<XmppParam> params, String element, String namespace) {
		return build("set", params, element, namespace);
	}

	public static String buildIq(List<XmppParam> params, String element, String namespace) {
		return build("get", params, element, namespace);
	}

	/**
	 * @param to the element name (a NameSpace annotation's "to")
	 */
	public static String createGetIq(List<XmppParam> params, String to, String namespace) {
		return build("get", params, to, namespace);
	}

	public static String createSetIq(List<XmppParam> params, String to, String namespace) {
		return build("set", params, to, namespace);
	}

	public static String newId() {
		return "iq_" + nextId.getAndIncrement();
	}

	private static String build(String type, List<XmppParam> params, String element, String namespace) {
		XmlBuilder builder = new XmlBuilder();
		try {
			builder.startTag("iq");
			builder.attribute("type", type);
			builder.attribute("id", newId());
			builder.startTag(element == null ? IqFactory.DEFAULT_ELEMENT : element);
			builder.attribute("xmlns", namespace);
			if (params != null && !params.isEmpty()) {
				XmppParam first = params.get(0);
				if (first.isParent()) {
					openParam(builder, first);
					for (int i = 1; i < params.size(); i++) {
						writeParam(builder, params.get(i));
					}
					builder.endTag();
				} else {
					for (XmppParam param : params) {
						writeParam(builder, param);
					}
				}
			}
			// an element with no params is closed as <element .../>
			builder.endTag();
			builder.endTag();
			return builder.getXml();
		} catch (IOException e) {
			return null;
		} finally {
			builder.release();
		}
	}

	private static void openParam(XmlBuilder builder, XmppParam param) throws IOException {
		builder.startTag(param.getName());
		for (Map.Entry<String, String> attr : param.getAttrs().entrySet()) {
			builder.attribute(attr.getKey(), attr.getValue());
		}
		if (param.getValue() != null && param.getValue().length() > 0) {
			builder.text(param.getValue());
		}
	}

	private static void writeParam(XmlBuilder builder, XmppParam param) throws IOException {
		openParam(builder, param);
		builder.endTag();
	}

	/**
	 * Sends a stanza over the service's connection. Without a running service or a connection the
	 * stanza is dropped and false returned.
	 */
	public static boolean send(String xml) {
		TalreraService service = TalreraService.instance;
		if (xml == null || service == null) {
			return false;
		}
		return service.sendXml(xml);
	}
}
