package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:favorites:add:special":
 * DispatchHandler26, whose parsing is IqParser26.
 */
class SpecialFavoriteAddHandler extends DispatchHandler26 {

	SpecialFavoriteAddHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
