package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:flowerball:ranking": DispatchHandler47, whose
 * parsing is IqParser47.
 */
class FlowerballRankingHandler extends DispatchHandler47 {

	FlowerballRankingHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
