package net.calnovan;

import net.xmpp.parser.iq.IqParser07;

class DispatchHandler07 extends IqParser07
{
  final IqDispatcher dispatcher;

  DispatchHandler07(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
