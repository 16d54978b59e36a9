package net.calnovan;

import net.xmpp.parser.iq.FlowerballRankingParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:flowerball:ranking"; its parsing is
 * FlowerballRankingParser.
 */
class FlowerballRankingHandler extends FlowerballRankingParser
{
  final IqDispatcher dispatcher;

  FlowerballRankingHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
