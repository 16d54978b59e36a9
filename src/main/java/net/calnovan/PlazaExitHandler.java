package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:exit": DispatchHandler19, whose parsing
 * is IqParser19.
 */
class PlazaExitHandler extends DispatchHandler19 {

	PlazaExitHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
