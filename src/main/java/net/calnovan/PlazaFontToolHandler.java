package net.calnovan;

import net.xmpp.parser.iq.PlazaFontToolParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:font:tool"; its parsing is
 * PlazaFontToolParser.
 */
class PlazaFontToolHandler extends PlazaFontToolParser
{
  final IqDispatcher dispatcher;

  PlazaFontToolHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
