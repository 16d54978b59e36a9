package net.calnovan;

import net.xmpp.parser.iq.PlazaOrgPriceListParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:org:price:list"; its parsing is
 * PlazaOrgPriceListParser.
 */
class PlazaOrgPriceListHandler extends PlazaOrgPriceListParser
{
  final IqDispatcher dispatcher;

  PlazaOrgPriceListHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
