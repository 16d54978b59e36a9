package net.calnovan;

import net.xmpp.parser.iq.SpecialFavoriteAddParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:favorites:add:special"; its parsing is
 * SpecialFavoriteAddParser.
 */
class SpecialFavoriteAddHandler extends SpecialFavoriteAddParser
{
  final IqDispatcher dispatcher;

  SpecialFavoriteAddHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
