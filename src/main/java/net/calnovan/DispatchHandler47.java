package net.calnovan;

import net.xmpp.parser.iq.FlowerballRankingParser;

class DispatchHandler47 extends FlowerballRankingParser
{
  final IqDispatcher dispatcher;

  DispatchHandler47(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
