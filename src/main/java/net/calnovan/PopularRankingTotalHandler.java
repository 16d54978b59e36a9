package net.calnovan;

import net.xmpp.parser.iq.PopularRankingTotalParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:ranking:popular:total"; its parsing is
 * PopularRankingTotalParser.
 */
class PopularRankingTotalHandler extends PopularRankingTotalParser
{
  final IqDispatcher dispatcher;

  PopularRankingTotalHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
