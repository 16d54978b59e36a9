package net.calnovan;

import net.xmpp.parser.iq.OrgKickoutParser;

class DispatchHandler06 extends OrgKickoutParser
{
  final IqDispatcher dispatcher;

  DispatchHandler06(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
