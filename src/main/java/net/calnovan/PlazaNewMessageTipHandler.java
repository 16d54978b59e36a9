package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:newmessage:tip": DispatchHandler17, whose
 * parsing is IqParser17.
 */
class PlazaNewMessageTipHandler extends DispatchHandler17 {

	PlazaNewMessageTipHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
