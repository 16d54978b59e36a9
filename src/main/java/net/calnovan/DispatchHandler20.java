package net.calnovan;

import net.xmpp.parser.iq.OrgRecommendBackgroundsParser;

class DispatchHandler20 extends OrgRecommendBackgroundsParser
{
  final IqDispatcher dispatcher;

  DispatchHandler20(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
