package net.calnovan;

import net.xmpp.parser.iq.IqParser19;

class DispatchHandler19 extends IqParser19
{
  final IqDispatcher dispatcher;

  DispatchHandler19(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
