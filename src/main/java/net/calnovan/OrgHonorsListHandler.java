package net.calnovan;

import net.xmpp.parser.iq.OrgHonorsListParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:orghonors:list"; its parsing is
 * OrgHonorsListParser.
 */
class OrgHonorsListHandler extends OrgHonorsListParser
{
  final IqDispatcher dispatcher;

  OrgHonorsListHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
