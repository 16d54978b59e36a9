package net.calnovan;

import net.xmpp.parser.iq.IqParser38;

class DispatchHandler38 extends IqParser38
{
  final IqDispatcher dispatcher;

  DispatchHandler38(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
