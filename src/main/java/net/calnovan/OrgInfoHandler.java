package net.calnovan;

import net.xmpp.parser.iq.OrgInfoParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:infor"; its parsing is
 * OrgInfoParser.
 */
class OrgInfoHandler extends OrgInfoParser
{
  final IqDispatcher dispatcher;

  OrgInfoHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
