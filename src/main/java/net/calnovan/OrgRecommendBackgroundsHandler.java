package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:recommend:backgrounds":
 * DispatchHandler20, whose parsing is IqParser20.
 */
class OrgRecommendBackgroundsHandler extends DispatchHandler20 {

	OrgRecommendBackgroundsHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
