package net.calnovan;

import net.xmpp.parser.iq.IqParser28;

class DispatchHandler28 extends IqParser28
{
  final IqDispatcher dispatcher;

  DispatchHandler28(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
