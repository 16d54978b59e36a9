package net.calnovan;

import net.xmpp.parser.iq.IqParser43;

class DispatchHandler43 extends IqParser43
{
  final IqDispatcher dispatcher;

  DispatchHandler43(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
