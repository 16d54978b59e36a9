package net.calnovan;

import net.xmpp.parser.iq.GetLocationParser;

class DispatchHandler31 extends GetLocationParser
{
  final IqDispatcher dispatcher;

  DispatchHandler31(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
