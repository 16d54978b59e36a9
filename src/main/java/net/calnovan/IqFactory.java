package net.calnovan;

/**
 * Gives the name of the child element an iq request carries for a namespace. The server keys a
 * request by its xmlns, so a namespace with no element name of its own travels in the plain XMPP
 * child element "query". The callers use several names for this one lookup.
 */
public class IqFactory {

	public static final String DEFAULT_ELEMENT = "query";

	private static final IqFactory INSTANCE = new IqFactory();

	private IqFactory() {
	}

	public static IqFactory getInstance() {
		return INSTANCE;
	}

	public String getElementName(String namespace) {
		return DEFAULT_ELEMENT;
	}

	public String nextId(String namespace) {
		return getElementName(namespace);
	}

	public String createId(String namespace) {
		return getElementName(namespace);
	}

	public String createIq(String namespace) {
		return getElementName(namespace);
	}
}
