package net.calnovan;

import net.xmpp.parser.iq.IqParser47;

class DispatchHandler47 extends IqParser47
{
  final IqDispatcher dispatcher;

  DispatchHandler47(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
