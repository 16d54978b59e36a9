package net.calnovan;

import net.xmpp.parser.iq.DatingBackgroundsListParser;

class DispatchHandler27 extends DatingBackgroundsListParser
{
  final IqDispatcher dispatcher;

  DispatchHandler27(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
