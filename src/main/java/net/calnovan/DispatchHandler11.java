package net.calnovan;

import net.xmpp.parser.iq.IqParser11;

class DispatchHandler11 extends IqParser11
{
  final IqDispatcher dispatcher;

  DispatchHandler11(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
