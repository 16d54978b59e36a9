package net.calnovan;

import net.xmpp.parser.iq.IqParser15;

class DispatchHandler15 extends IqParser15
{
  final IqDispatcher dispatcher;

  DispatchHandler15(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
