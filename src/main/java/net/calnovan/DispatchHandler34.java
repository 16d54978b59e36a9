package net.calnovan;

import net.xmpp.parser.iq.LocationAreaParser;

class DispatchHandler34 extends LocationAreaParser
{
  final IqDispatcher dispatcher;

  DispatchHandler34(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
