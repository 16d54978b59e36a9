package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:dissolve": DispatchHandler07,
 * whose parsing is IqParser07.
 */
class OrgDissolveHandler extends DispatchHandler07 {

	OrgDissolveHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
