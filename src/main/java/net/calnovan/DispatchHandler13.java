package net.calnovan;

import net.xmpp.parser.iq.OrgJoinRejectParser;

class DispatchHandler13 extends OrgJoinRejectParser
{
  final IqDispatcher dispatcher;

  DispatchHandler13(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
