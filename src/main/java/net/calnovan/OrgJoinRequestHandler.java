package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:request": DispatchHandler09,
 * whose parsing is IqParser09.
 */
class OrgJoinRequestHandler extends DispatchHandler09 {

	OrgJoinRequestHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
