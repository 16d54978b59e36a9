package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:chance:add:useprop": DispatchHandler44, whose
 * parsing is IqParser44.
 */
class ChanceAddUsePropHandler extends DispatchHandler44 {

	ChanceAddUsePropHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
