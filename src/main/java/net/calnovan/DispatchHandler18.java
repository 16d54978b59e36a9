package net.calnovan;

import net.xmpp.parser.iq.IqParser18;

class DispatchHandler18 extends IqParser18
{
  final IqDispatcher dispatcher;

  DispatchHandler18(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
