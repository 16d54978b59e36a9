package net.calnovan;

import net.xmpp.parser.iq.SinaWeiboUnbindParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:weibo:sina:unbind"; its parsing is
 * SinaWeiboUnbindParser.
 */
class SinaWeiboUnbindHandler extends SinaWeiboUnbindParser
{
  final IqDispatcher dispatcher;

  SinaWeiboUnbindHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
