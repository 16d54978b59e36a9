package net.calnovan;

import net.xmpp.parser.iq.OrgJoinRejectParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:reject"; its parsing is
 * OrgJoinRejectParser.
 */
class OrgJoinRejectHandler extends OrgJoinRejectParser
{
  final IqDispatcher dispatcher;

  OrgJoinRejectHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
