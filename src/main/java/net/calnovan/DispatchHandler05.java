package net.calnovan;

import net.xmpp.parser.iq.IqParser05;

class DispatchHandler05 extends IqParser05
{
  final IqDispatcher dispatcher;

  DispatchHandler05(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
