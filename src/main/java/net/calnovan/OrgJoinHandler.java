package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join": DispatchHandler08, whose
 * parsing is IqParser08.
 */
class OrgJoinHandler extends DispatchHandler08 {

	OrgJoinHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
