package net.calnovan;

import net.xmpp.parser.iq.SpecialFavoriteDeleteParser;

class DispatchHandler30 extends SpecialFavoriteDeleteParser
{
  final IqDispatcher dispatcher;

  DispatchHandler30(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
