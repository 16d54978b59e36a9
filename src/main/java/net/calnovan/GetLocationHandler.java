package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:talrera:get:location": DispatchHandler31, whose
 * parsing is IqParser31.
 */
class GetLocationHandler extends DispatchHandler31 {

	GetLocationHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
