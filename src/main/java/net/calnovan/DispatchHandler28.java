package net.calnovan;

import net.xmpp.parser.iq.DatingBackgroundsBuyParser;

class DispatchHandler28 extends DatingBackgroundsBuyParser
{
  final IqDispatcher dispatcher;

  DispatchHandler28(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
