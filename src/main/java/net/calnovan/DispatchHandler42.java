package net.calnovan;

import net.xmpp.parser.iq.IqParser42;

class DispatchHandler42 extends IqParser42
{
  final IqDispatcher dispatcher;

  DispatchHandler42(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
