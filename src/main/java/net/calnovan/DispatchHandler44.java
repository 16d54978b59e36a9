package net.calnovan;

import net.xmpp.parser.iq.ChanceAddUsePropParser;

class DispatchHandler44 extends ChanceAddUsePropParser
{
  final IqDispatcher dispatcher;

  DispatchHandler44(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
