package net.calnovan;

import net.xmpp.parser.iq.IqParser29;

class DispatchHandler29 extends IqParser29
{
  final IqDispatcher dispatcher;

  DispatchHandler29(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
