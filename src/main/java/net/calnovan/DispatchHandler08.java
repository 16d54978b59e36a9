package net.calnovan;

import net.xmpp.parser.iq.IqParser08;

class DispatchHandler08 extends IqParser08
{
  final IqDispatcher dispatcher;

  DispatchHandler08(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
