package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:backgrounds:buy": DispatchHandler28,
 * whose parsing is IqParser28.
 */
class DatingBackgroundsBuyHandler extends DispatchHandler28 {

	DatingBackgroundsBuyHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
