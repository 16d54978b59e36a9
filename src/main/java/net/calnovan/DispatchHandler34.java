package net.calnovan;

import net.xmpp.parser.iq.IqParser34;

class DispatchHandler34 extends IqParser34
{
  final IqDispatcher dispatcher;

  DispatchHandler34(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
