package net.calnovan;

import net.xmpp.parser.iq.FlowerballTrendsGetParser;

class DispatchHandler23 extends FlowerballTrendsGetParser
{
  final IqDispatcher dispatcher;

  DispatchHandler23(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
