package net.calnovan;

import net.xmpp.parser.iq.AllLocationAreasParser;

class DispatchHandler33 extends AllLocationAreasParser
{
  final IqDispatcher dispatcher;

  DispatchHandler33(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
