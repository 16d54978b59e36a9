package net.calnovan;

/**
 * The handler IqDispatcher registers for "jabber:iq:weibo:sina:unbind": DispatchHandler38, whose
 * parsing is IqParser38.
 */
class SinaWeiboUnbindHandler extends DispatchHandler38 {

	SinaWeiboUnbindHandler(IqDispatcher dispatcher) {
		super(dispatcher);
	}
}
