package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:infor:query": DispatchHandler25, whose
 * parsing is IqParser25.
 */
class DatingInfoQueryHandler extends DispatchHandler25 {

	DatingInfoQueryHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
