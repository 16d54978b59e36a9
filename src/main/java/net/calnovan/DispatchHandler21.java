package net.calnovan;

import net.xmpp.parser.iq.IqParser21;

class DispatchHandler21 extends IqParser21
{
  final IqDispatcher dispatcher;

  DispatchHandler21(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
