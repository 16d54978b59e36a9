package net.calnovan;

import net.xmpp.parser.iq.EmailBindParser;

class DispatchHandler39 extends EmailBindParser
{
  final IqDispatcher dispatcher;

  DispatchHandler39(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
