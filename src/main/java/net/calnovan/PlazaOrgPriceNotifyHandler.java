package net.calnovan;

import net.xmpp.parser.iq.PlazaOrgPriceNotifyParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:org:price:list:notify"; its parsing is
 * PlazaOrgPriceNotifyParser.
 */
class PlazaOrgPriceNotifyHandler extends PlazaOrgPriceNotifyParser
{
  final IqDispatcher dispatcher;

  PlazaOrgPriceNotifyHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
