package net.calnovan;

import net.xmpp.parser.iq.PopularRankingTotalParser;

class DispatchHandler02 extends PopularRankingTotalParser
{
  final IqDispatcher dispatcher;

  DispatchHandler02(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
