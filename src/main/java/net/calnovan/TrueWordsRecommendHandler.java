package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:truewords:recommend": DispatchHandler40,
 * whose parsing is IqParser40.
 */
class TrueWordsRecommendHandler extends DispatchHandler40 {

	TrueWordsRecommendHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
