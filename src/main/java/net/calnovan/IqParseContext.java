package net.calnovan;

/**
 * What a parser is given beside the stanza: the service that received it (null when a stanza is
 * parsed without a running service).
 */
public class IqParseContext {

	private final TalreraService service;

	public IqParseContext(TalreraService service) {
		this.service = service;
	}

	public TalreraService getService() {
		return service;
	}
}
