package net.calnovan;

import net.xmpp.parser.iq.ChanceRemainParser;

class DispatchHandler46 extends ChanceRemainParser
{
  final IqDispatcher dispatcher;

  DispatchHandler46(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
