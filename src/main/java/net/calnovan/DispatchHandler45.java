package net.calnovan;

import net.xmpp.parser.iq.IqParser45;

class DispatchHandler45 extends IqParser45
{
  final IqDispatcher dispatcher;

  DispatchHandler45(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
