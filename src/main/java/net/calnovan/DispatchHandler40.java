package net.calnovan;

import net.xmpp.parser.iq.TrueWordsRecommendParser;

class DispatchHandler40 extends TrueWordsRecommendParser
{
  final IqDispatcher dispatcher;

  DispatchHandler40(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
