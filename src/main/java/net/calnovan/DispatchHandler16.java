package net.calnovan;

import net.xmpp.parser.iq.IqParser16;

class DispatchHandler16 extends IqParser16
{
  final IqDispatcher dispatcher;

  DispatchHandler16(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
