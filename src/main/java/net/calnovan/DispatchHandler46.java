package net.calnovan;

import net.xmpp.parser.iq.IqParser46;

class DispatchHandler46 extends IqParser46
{
  final IqDispatcher dispatcher;

  DispatchHandler46(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
