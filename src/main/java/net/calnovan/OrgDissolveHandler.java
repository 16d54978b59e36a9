package net.calnovan;

import net.xmpp.parser.iq.OrgDissolveParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:dissolve"; its parsing is
 * OrgDissolveParser.
 */
class OrgDissolveHandler extends OrgDissolveParser
{
  final IqDispatcher dispatcher;

  OrgDissolveHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
