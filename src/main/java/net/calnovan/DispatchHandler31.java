package net.calnovan;

import net.xmpp.parser.iq.IqParser31;

class DispatchHandler31 extends IqParser31
{
  final IqDispatcher dispatcher;

  DispatchHandler31(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
