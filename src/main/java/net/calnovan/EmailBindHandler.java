package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:email:bind": DispatchHandler39, whose parsing
 * is IqParser39.
 */
class EmailBindHandler extends DispatchHandler39 {

	EmailBindHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
