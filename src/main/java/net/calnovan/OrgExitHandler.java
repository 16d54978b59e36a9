package net.calnovan;

import net.xmpp.parser.iq.OrgExitParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:exit"; its parsing is
 * OrgExitParser.
 */
class OrgExitHandler extends OrgExitParser
{
  final IqDispatcher dispatcher;

  OrgExitHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
