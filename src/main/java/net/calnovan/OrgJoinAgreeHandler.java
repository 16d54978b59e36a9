package net.calnovan;

import net.xmpp.parser.iq.OrgJoinAgreeParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:agree"; its parsing is
 * OrgJoinAgreeParser.
 */
class OrgJoinAgreeHandler extends OrgJoinAgreeParser
{
  final IqDispatcher dispatcher;

  OrgJoinAgreeHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
