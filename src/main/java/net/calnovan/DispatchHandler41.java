package net.calnovan;

import net.xmpp.parser.iq.IqParser41;

class DispatchHandler41 extends IqParser41
{
  final IqDispatcher dispatcher;

  DispatchHandler41(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
