package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:email:sendagain": DispatchHandler35, whose
 * parsing is IqParser35.
 */
class EmailSendAgainHandler extends DispatchHandler35 {

	EmailSendAgainHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
