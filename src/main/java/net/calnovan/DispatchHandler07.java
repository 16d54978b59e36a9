package net.calnovan;

import net.xmpp.parser.iq.OrgDissolveParser;

class DispatchHandler07 extends OrgDissolveParser
{
  final IqDispatcher dispatcher;

  DispatchHandler07(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
