package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:favorites:del:special":
 * DispatchHandler30, whose parsing is IqParser30.
 */
class SpecialFavoriteDeleteHandler extends DispatchHandler30 {

	SpecialFavoriteDeleteHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
