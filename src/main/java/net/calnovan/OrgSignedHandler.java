package net.calnovan;

import net.xmpp.parser.iq.OrgSignedParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:signed"; its parsing is
 * OrgSignedParser.
 */
class OrgSignedHandler extends OrgSignedParser
{
  final IqDispatcher dispatcher;

  OrgSignedHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
