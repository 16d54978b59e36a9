package net.calnovan;

import net.xmpp.parser.iq.IqParser10;

class DispatchHandler10 extends IqParser10
{
  final IqDispatcher dispatcher;

  DispatchHandler10(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
