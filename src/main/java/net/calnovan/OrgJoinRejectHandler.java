package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:reject": DispatchHandler13,
 * whose parsing is IqParser13.
 */
class OrgJoinRejectHandler extends DispatchHandler13 {

	OrgJoinRejectHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
