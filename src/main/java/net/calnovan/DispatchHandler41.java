package net.calnovan;

import net.xmpp.parser.iq.OrgHonorsListParser;

class DispatchHandler41 extends OrgHonorsListParser
{
  final IqDispatcher dispatcher;

  DispatchHandler41(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
