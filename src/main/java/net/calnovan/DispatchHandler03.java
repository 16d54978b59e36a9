package net.calnovan;

import net.xmpp.parser.iq.IqParser03;

class DispatchHandler03 extends IqParser03
{
  final IqDispatcher dispatcher;

  DispatchHandler03(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
