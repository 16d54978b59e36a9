package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:weibo:sina:bind": DispatchHandler37, whose
 * parsing is IqParser37.
 */
class SinaWeiboBindHandler extends DispatchHandler37 {

	SinaWeiboBindHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
