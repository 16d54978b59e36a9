package net.calnovan;

import net.xmpp.parser.iq.OrgJoinSuccessParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:success"; its parsing is
 * OrgJoinSuccessParser.
 */
class OrgJoinSuccessHandler extends OrgJoinSuccessParser
{
  final IqDispatcher dispatcher;

  OrgJoinSuccessHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
