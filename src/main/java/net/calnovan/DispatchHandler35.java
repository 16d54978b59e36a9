package net.calnovan;

import net.xmpp.parser.iq.IqParser35;

class DispatchHandler35 extends IqParser35
{
  final IqDispatcher dispatcher;

  DispatchHandler35(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
