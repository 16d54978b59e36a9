package net.calnovan;

import net.xmpp.parser.iq.GlamourRankingTotalParser;

class DispatchHandler03 extends GlamourRankingTotalParser
{
  final IqDispatcher dispatcher;

  DispatchHandler03(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
