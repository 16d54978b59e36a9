package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:org:price:list": DispatchHandler14, whose
 * parsing is IqParser14.
 */
class PlazaOrgPriceListHandler extends DispatchHandler14 {

	PlazaOrgPriceListHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
