package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:ranking:glamour:total":
 * DispatchHandler03, whose parsing is IqParser03.
 */
class GlamourRankingTotalHandler extends DispatchHandler03 {

	GlamourRankingTotalHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
