package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:talrera:location:area": DispatchHandler34, whose
 * parsing is IqParser34.
 */
class LocationAreaHandler extends DispatchHandler34 {

	LocationAreaHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
