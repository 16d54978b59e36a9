package net.calnovan;

import net.xmpp.parser.iq.PlazaOrgPriceNotifyParser;

class DispatchHandler15 extends PlazaOrgPriceNotifyParser
{
  final IqDispatcher dispatcher;

  DispatchHandler15(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
