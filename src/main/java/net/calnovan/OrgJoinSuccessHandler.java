package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:success": DispatchHandler11,
 * whose parsing is IqParser11.
 */
class OrgJoinSuccessHandler extends DispatchHandler11 {

	OrgJoinSuccessHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
