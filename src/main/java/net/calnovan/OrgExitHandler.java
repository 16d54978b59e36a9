package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:exit": DispatchHandler12, whose
 * parsing is IqParser12.
 */
class OrgExitHandler extends DispatchHandler12 {

	OrgExitHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
