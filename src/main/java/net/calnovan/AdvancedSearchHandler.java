package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:search:advanced": DispatchHandler22, whose
 * parsing is IqParser22.
 */
class AdvancedSearchHandler extends DispatchHandler22 {

	AdvancedSearchHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
