package net.calnovan;

import net.xmpp.parser.iq.IqParser36;

class DispatchHandler36 extends IqParser36
{
  final IqDispatcher dispatcher;

  DispatchHandler36(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
