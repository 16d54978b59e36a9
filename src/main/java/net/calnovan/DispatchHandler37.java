package net.calnovan;

import net.xmpp.parser.iq.IqParser37;

class DispatchHandler37 extends IqParser37
{
  final IqDispatcher dispatcher;

  DispatchHandler37(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
