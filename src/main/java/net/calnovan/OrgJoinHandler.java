package net.calnovan;

import net.xmpp.parser.iq.OrgJoinParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join"; its parsing is
 * OrgJoinParser.
 */
class OrgJoinHandler extends OrgJoinParser
{
  final IqDispatcher dispatcher;

  OrgJoinHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
