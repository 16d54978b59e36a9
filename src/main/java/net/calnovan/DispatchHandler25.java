package net.calnovan;

import net.xmpp.parser.iq.DatingInfoQueryParser;

class DispatchHandler25 extends DatingInfoQueryParser
{
  final IqDispatcher dispatcher;

  DispatchHandler25(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
