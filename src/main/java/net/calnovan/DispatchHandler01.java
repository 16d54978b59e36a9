package net.calnovan;

import net.xmpp.parser.iq.IqParser01;

class DispatchHandler01 extends IqParser01
{
  final IqDispatcher dispatcher;

  DispatchHandler01(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
