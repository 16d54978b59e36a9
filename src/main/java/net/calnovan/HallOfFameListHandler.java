package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:hall:of:fame:list": DispatchHandler01,
 * whose parsing is IqParser01.
 */
class HallOfFameListHandler extends DispatchHandler01 {

	HallOfFameListHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
