package net.calnovan;

import net.xmpp.parser.iq.GlamourRankingTotalParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:ranking:glamour:total"; its parsing is
 * GlamourRankingTotalParser.
 */
class GlamourRankingTotalHandler extends GlamourRankingTotalParser
{
  final IqDispatcher dispatcher;

  GlamourRankingTotalHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
