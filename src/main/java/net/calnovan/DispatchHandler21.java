package net.calnovan;

import net.xmpp.parser.iq.GiftLimitParser;

class DispatchHandler21 extends GiftLimitParser
{
  final IqDispatcher dispatcher;

  DispatchHandler21(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
