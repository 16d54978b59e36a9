package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:login:process:topbanner2": DispatchHandler04,
 * whose parsing is IqParser04.
 */
class TopBannerHandler extends DispatchHandler04 {

	TopBannerHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
