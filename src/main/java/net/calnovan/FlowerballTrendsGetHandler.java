package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:flowerball:trends:get": DispatchHandler23,
 * whose parsing is IqParser23.
 */
class FlowerballTrendsGetHandler extends DispatchHandler23 {

	FlowerballTrendsGetHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
