package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:org:price:list:notify":
 * DispatchHandler15, whose parsing is IqParser15.
 */
class PlazaOrgPriceNotifyHandler extends DispatchHandler15 {

	PlazaOrgPriceNotifyHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
