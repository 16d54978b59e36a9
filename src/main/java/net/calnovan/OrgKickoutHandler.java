package net.calnovan;

import net.xmpp.parser.iq.OrgKickoutParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:kickout"; its parsing is
 * OrgKickoutParser.
 */
class OrgKickoutHandler extends OrgKickoutParser
{
  final IqDispatcher dispatcher;

  OrgKickoutHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
