package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.MarriageCertificate;

/**
 * Reads a marriage certificate ("jabber:moblove:marriage:certificate"): one &lt;certificate
 * .../&gt; element whose attributes are MarriageCertificate's fields. Dispatches a
 * GET_MARRIAGE_CERTIFICATE ALXmppEvent with the certificate as data (null on an error).
 */
public class MarriageCertificateParser extends XmppEventParser {

	public MarriageCertificateParser() {
		super(ALXmppEventType.GET_MARRIAGE_CERTIFICATE);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("certificate".equals(name)) {
			MarriageCertificate certificate = new MarriageCertificate();
			fillFromAttributes(certificate);
			event.setData(certificate);
		}
	}
}
