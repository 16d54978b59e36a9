package net.calnovan;

import net.xmpp.parser.iq.TopBannerParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:login:process:topbanner2"; its parsing is
 * TopBannerParser.
 */
class TopBannerHandler extends TopBannerParser
{
  final IqDispatcher dispatcher;

  TopBannerHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
