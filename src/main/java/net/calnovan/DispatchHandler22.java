package net.calnovan;

import net.xmpp.parser.iq.AdvancedSearchParser;

class DispatchHandler22 extends AdvancedSearchParser
{
  final IqDispatcher dispatcher;

  DispatchHandler22(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
