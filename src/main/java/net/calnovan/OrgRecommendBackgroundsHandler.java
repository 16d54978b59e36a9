package net.calnovan;

import net.xmpp.parser.iq.OrgRecommendBackgroundsParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:recommend:backgrounds"; its
 * parsing is OrgRecommendBackgroundsParser.
 */
class OrgRecommendBackgroundsHandler extends OrgRecommendBackgroundsParser
{
  final IqDispatcher dispatcher;

  OrgRecommendBackgroundsHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
