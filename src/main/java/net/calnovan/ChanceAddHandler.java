package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:chance:add": DispatchHandler45, whose parsing
 * is IqParser45.
 */
class ChanceAddHandler extends DispatchHandler45 {

	ChanceAddHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
