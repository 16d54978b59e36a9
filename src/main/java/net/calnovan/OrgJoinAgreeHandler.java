package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:agree": DispatchHandler10,
 * whose parsing is IqParser10.
 */
class OrgJoinAgreeHandler extends DispatchHandler10 {

	OrgJoinAgreeHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
