package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:kickout": DispatchHandler06,
 * whose parsing is IqParser06.
 */
class OrgKickoutHandler extends DispatchHandler06 {

	OrgKickoutHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
