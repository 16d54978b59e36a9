package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:infor": DispatchHandler05, whose
 * parsing is IqParser05.
 */
class OrgInfoHandler extends DispatchHandler05 {

	OrgInfoHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
