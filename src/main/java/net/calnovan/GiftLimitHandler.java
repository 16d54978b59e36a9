package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:moblove:gift:limit": DispatchHandler21, whose
 * parsing is IqParser21.
 */
class GiftLimitHandler extends DispatchHandler21 {

	GiftLimitHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
