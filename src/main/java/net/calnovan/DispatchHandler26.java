package net.calnovan;

import net.xmpp.parser.iq.SpecialFavoriteAddParser;

class DispatchHandler26 extends SpecialFavoriteAddParser
{
  final IqDispatcher dispatcher;

  DispatchHandler26(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
