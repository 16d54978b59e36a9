package net.calnovan;

import net.xmpp.parser.iq.OrgInfoParser;

class DispatchHandler05 extends OrgInfoParser
{
  final IqDispatcher dispatcher;

  DispatchHandler05(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
