package net.calnovan;

import net.xmpp.parser.iq.IqParser30;

class DispatchHandler30 extends IqParser30
{
  final IqDispatcher dispatcher;

  DispatchHandler30(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
