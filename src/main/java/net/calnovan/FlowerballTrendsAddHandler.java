package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:flowerball:trends:add": DispatchHandler24,
 * whose parsing is IqParser24.
 */
class FlowerballTrendsAddHandler extends DispatchHandler24 {

	FlowerballTrendsAddHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
