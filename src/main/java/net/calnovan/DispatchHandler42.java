package net.calnovan;

import net.xmpp.parser.iq.OrgSignedParser;

class DispatchHandler42 extends OrgSignedParser
{
  final IqDispatcher dispatcher;

  DispatchHandler42(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
