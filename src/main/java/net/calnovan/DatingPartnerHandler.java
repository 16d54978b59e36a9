package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:get:partner": DispatchHandler43, whose
 * parsing is IqParser43.
 */
class DatingPartnerHandler extends DispatchHandler43 {

	DatingPartnerHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
