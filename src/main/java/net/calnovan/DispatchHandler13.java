package net.calnovan;

import net.xmpp.parser.iq.IqParser13;

class DispatchHandler13 extends IqParser13
{
  final IqDispatcher dispatcher;

  DispatchHandler13(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
