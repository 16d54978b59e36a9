package net.calnovan;

import net.xmpp.parser.iq.OrgJoinParser;

class DispatchHandler08 extends OrgJoinParser
{
  final IqDispatcher dispatcher;

  DispatchHandler08(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
