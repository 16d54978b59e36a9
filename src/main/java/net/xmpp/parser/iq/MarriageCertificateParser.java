package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.MarriageCertificate;

/**
 * Reads a marriage certificate ("jabber:moblove:marriage:certificate"): one &lt;certificate
 * .../&gt; element whose attributes are MarriageCertificate's fields. Dispatches a
 * GET_MARRIAGE_CERTIFICATE ALXmppEvent with the certificate as data (null on an error).
 */
public class MarriageCertificateParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_MARRIAGE_CERTIFICATE);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
		if ("certificate".equals(name)) {
			MarriageCertificate certificate = new MarriageCertificate();
			fillFromAttributes(certificate);
			event.setData(certificate);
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
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
