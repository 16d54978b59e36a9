package net.calnovan;

import net.xmpp.parser.iq.IqParser33;

class DispatchHandler33 extends IqParser33
{
  final IqDispatcher dispatcher;

  DispatchHandler33(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
