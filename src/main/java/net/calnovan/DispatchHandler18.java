package net.calnovan;

import net.xmpp.parser.iq.PlazaFontToolParser;

class DispatchHandler18 extends PlazaFontToolParser
{
  final IqDispatcher dispatcher;

  DispatchHandler18(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
