package net.calnovan;

import net.xmpp.parser.iq.InviteParser;

/**
 * The handler IqDispatcher registers for "jabber:talrera:invite"; its parsing is InviteParser.
 */
class InviteHandler extends InviteParser
{
  final IqDispatcher dispatcher;

  InviteHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
