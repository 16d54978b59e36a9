package net.calnovan;

import net.xmpp.parser.iq.SinaWeiboBindParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:weibo:sina:bind"; its parsing is
 * SinaWeiboBindParser.
 */
class SinaWeiboBindHandler extends SinaWeiboBindParser
{
  final IqDispatcher dispatcher;

  SinaWeiboBindHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
