package net.xmpp.parser.iq;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * An entry of IqDispatcher's fallback table: parses one iq stanza.
 */
public interface IqPackageParser {
	void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception;
}
