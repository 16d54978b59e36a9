package net.calnovan;

import net.xmpp.parser.iq.IqParser39;

class DispatchHandler39 extends IqParser39
{
  final IqDispatcher dispatcher;

  DispatchHandler39(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
