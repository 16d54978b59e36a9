package net.calnovan;

import net.xmpp.parser.iq.IqParser12;

class DispatchHandler12 extends IqParser12
{
  final IqDispatcher dispatcher;

  DispatchHandler12(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
