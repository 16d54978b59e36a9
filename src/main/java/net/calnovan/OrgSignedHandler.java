package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:signed": DispatchHandler42, whose
 * parsing is IqParser42.
 */
class OrgSignedHandler extends DispatchHandler42 {

	OrgSignedHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
