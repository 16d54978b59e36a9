package net.calnovan;

import net.xmpp.parser.iq.IqParser40;

class DispatchHandler40 extends IqParser40
{
  final IqDispatcher dispatcher;

  DispatchHandler40(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
