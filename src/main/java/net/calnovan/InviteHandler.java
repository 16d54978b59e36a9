package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:talrera:invite": DispatchHandler36, whose parsing
 * is IqParser36.
 */
class InviteHandler extends DispatchHandler36 {

	InviteHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
