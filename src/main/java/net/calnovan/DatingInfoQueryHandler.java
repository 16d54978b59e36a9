package net.calnovan;

import net.xmpp.parser.iq.DatingInfoQueryParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:infor:query"; its parsing is
 * DatingInfoQueryParser.
 */
class DatingInfoQueryHandler extends DatingInfoQueryParser
{
  final IqDispatcher dispatcher;

  DatingInfoQueryHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
