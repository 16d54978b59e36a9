package net.calnovan;

import net.xmpp.parser.iq.IqParser02;

class DispatchHandler02 extends IqParser02
{
  final IqDispatcher dispatcher;

  DispatchHandler02(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
