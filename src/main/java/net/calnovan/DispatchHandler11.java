package net.calnovan;

import net.xmpp.parser.iq.OrgJoinSuccessParser;

class DispatchHandler11 extends OrgJoinSuccessParser
{
  final IqDispatcher dispatcher;

  DispatchHandler11(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
