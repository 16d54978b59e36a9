package net.calnovan;

import net.xmpp.parser.iq.ChanceAddParser;

class DispatchHandler45 extends ChanceAddParser
{
  final IqDispatcher dispatcher;

  DispatchHandler45(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
