package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:talrera:set:location": DispatchHandler32, whose
 * parsing is IqParser32.
 */
class SetLocationHandler extends DispatchHandler32 {

	SetLocationHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
