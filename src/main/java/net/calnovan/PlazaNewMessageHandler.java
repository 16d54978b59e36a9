package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:newmessage": DispatchHandler16, whose
 * parsing is IqParser16.
 */
class PlazaNewMessageHandler extends DispatchHandler16 {

	PlazaNewMessageHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
