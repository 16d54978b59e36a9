package net.calnovan;

import net.xmpp.parser.iq.IqParser23;

class DispatchHandler23 extends IqParser23
{
  final IqDispatcher dispatcher;

  DispatchHandler23(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
