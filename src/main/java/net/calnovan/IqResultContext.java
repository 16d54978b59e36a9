package net.calnovan;

/**
 * The context IqDispatcher hands to the entries of its handlers table (the fallback table gets the
 * plain IqParseContext). It carries the same service.
 */
public class IqResultContext extends IqParseContext {

	public IqResultContext(TalreraService service) {
		super(service);
	}
}
