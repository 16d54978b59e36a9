package net.calnovan;

import net.xmpp.parser.iq.PlazaOrgPriceListParser;

class DispatchHandler14 extends PlazaOrgPriceListParser
{
  final IqDispatcher dispatcher;

  DispatchHandler14(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
