package net.calnovan;

import net.xmpp.parser.iq.IqParser26;

class DispatchHandler26 extends IqParser26
{
  final IqDispatcher dispatcher;

  DispatchHandler26(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
