package net.calnovan;

import net.xmpp.parser.iq.IqParser25;

class DispatchHandler25 extends IqParser25
{
  final IqDispatcher dispatcher;

  DispatchHandler25(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
