package net.calnovan;

import net.xmpp.parser.iq.TrueWordsRecommendParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:truewords:recommend"; its parsing is
 * TrueWordsRecommendParser.
 */
class TrueWordsRecommendHandler extends TrueWordsRecommendParser
{
  final IqDispatcher dispatcher;

  TrueWordsRecommendHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
