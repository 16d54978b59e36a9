package net.calnovan;

import net.xmpp.parser.iq.IqParser04;

class DispatchHandler04 extends IqParser04
{
  final IqDispatcher dispatcher;

  DispatchHandler04(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
