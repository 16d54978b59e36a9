package net.calnovan;

import net.xmpp.parser.iq.IqParser20;

class DispatchHandler20 extends IqParser20
{
  final IqDispatcher dispatcher;

  DispatchHandler20(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
