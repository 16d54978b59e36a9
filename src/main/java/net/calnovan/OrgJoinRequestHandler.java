package net.calnovan;

import net.xmpp.parser.iq.OrgJoinRequestParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:organizations:join:request"; its parsing is
 * OrgJoinRequestParser.
 */
class OrgJoinRequestHandler extends OrgJoinRequestParser
{
  final IqDispatcher dispatcher;

  OrgJoinRequestHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
