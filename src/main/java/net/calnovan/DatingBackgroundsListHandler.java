package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:backgrounds:list": DispatchHandler27,
 * whose parsing is IqParser27.
 */
class DatingBackgroundsListHandler extends DispatchHandler27 {

	DatingBackgroundsListHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
