package net.calnovan;

import net.xmpp.parser.iq.IqParser09;

class DispatchHandler09 extends IqParser09
{
  final IqDispatcher dispatcher;

  DispatchHandler09(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
