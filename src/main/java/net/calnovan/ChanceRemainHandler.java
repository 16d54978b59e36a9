package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:chance:remain": DispatchHandler46, whose
 * parsing is IqParser46.
 */
class ChanceRemainHandler extends DispatchHandler46 {

	ChanceRemainHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
