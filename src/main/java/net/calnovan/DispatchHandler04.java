package net.calnovan;

import net.xmpp.parser.iq.TopBannerParser;

class DispatchHandler04 extends TopBannerParser
{
  final IqDispatcher dispatcher;

  DispatchHandler04(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
