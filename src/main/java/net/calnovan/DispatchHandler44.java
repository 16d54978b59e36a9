package net.calnovan;

import net.xmpp.parser.iq.IqParser44;

class DispatchHandler44 extends IqParser44
{
  final IqDispatcher dispatcher;

  DispatchHandler44(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
