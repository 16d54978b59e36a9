package net.calnovan;

import net.xmpp.parser.iq.OrgJoinRequestParser;

class DispatchHandler09 extends OrgJoinRequestParser
{
  final IqDispatcher dispatcher;

  DispatchHandler09(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
