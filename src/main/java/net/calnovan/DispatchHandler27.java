package net.calnovan;

import net.xmpp.parser.iq.IqParser27;

class DispatchHandler27 extends IqParser27
{
  final IqDispatcher dispatcher;

  DispatchHandler27(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
