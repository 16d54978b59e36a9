package net.calnovan;

import net.xmpp.parser.iq.SpecialFavoriteDeleteParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:favorites:del:special"; its parsing is
 * SpecialFavoriteDeleteParser.
 */
class SpecialFavoriteDeleteHandler extends SpecialFavoriteDeleteParser
{
  final IqDispatcher dispatcher;

  SpecialFavoriteDeleteHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
