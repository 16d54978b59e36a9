package net.xmpp.parser.iq;

import net.calnovan.IqResultContext;
import net.calnovan.XmlParser;

/**
 * An entry of IqDispatcher's handlers table: handles one iq stanza.
 */
public interface IqPackageHandler {
	void parseIQPackage(XmlParser parser, String text, IqResultContext context) throws Exception;
}
