package net.calnovan;

import net.xmpp.parser.iq.IqParser06;

class DispatchHandler06 extends IqParser06
{
  final IqDispatcher dispatcher;

  DispatchHandler06(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
