package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:ranking:popular:total":
 * DispatchHandler02, whose parsing is IqParser02.
 */
class PopularRankingTotalHandler extends DispatchHandler02 {

	PopularRankingTotalHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
