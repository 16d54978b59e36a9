package net.calnovan;

import net.xmpp.parser.iq.FlowerballTrendsAddParser;

class DispatchHandler24 extends FlowerballTrendsAddParser
{
  final IqDispatcher dispatcher;

  DispatchHandler24(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
