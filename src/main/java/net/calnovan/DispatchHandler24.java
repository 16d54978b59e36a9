package net.calnovan;

import net.xmpp.parser.iq.IqParser24;

class DispatchHandler24 extends IqParser24
{
  final IqDispatcher dispatcher;

  DispatchHandler24(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
