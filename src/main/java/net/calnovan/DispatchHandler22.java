package net.calnovan;

import net.xmpp.parser.iq.IqParser22;

class DispatchHandler22 extends IqParser22
{
  final IqDispatcher dispatcher;

  DispatchHandler22(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
