package net.calnovan;

import net.xmpp.parser.iq.IqParser14;

class DispatchHandler14 extends IqParser14
{
  final IqDispatcher dispatcher;

  DispatchHandler14(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
