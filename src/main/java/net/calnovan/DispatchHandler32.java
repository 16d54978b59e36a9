package net.calnovan;

import net.xmpp.parser.iq.IqParser32;

class DispatchHandler32 extends IqParser32
{
  final IqDispatcher dispatcher;

  DispatchHandler32(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
