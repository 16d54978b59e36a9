package net.calnovan;

import net.xmpp.parser.iq.SetLocationParser;

class DispatchHandler32 extends SetLocationParser
{
  final IqDispatcher dispatcher;

  DispatchHandler32(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
