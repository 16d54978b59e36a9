package net.calnovan;

import net.xmpp.parser.iq.PlazaExitParser;

class DispatchHandler19 extends PlazaExitParser
{
  final IqDispatcher dispatcher;

  DispatchHandler19(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
