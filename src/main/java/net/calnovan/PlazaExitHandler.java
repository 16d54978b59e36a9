package net.calnovan;

import net.xmpp.parser.iq.PlazaExitParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:exit"; its parsing is PlazaExitParser.
 */
class PlazaExitHandler extends PlazaExitParser
{
  final IqDispatcher dispatcher;

  PlazaExitHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
