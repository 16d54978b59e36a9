package net.calnovan;

import net.xmpp.parser.iq.GetLocationParser;

/**
 * The handler IqDispatcher registers for "jabber:talrera:get:location"; its parsing is
 * GetLocationParser.
 */
class GetLocationHandler extends GetLocationParser
{
  final IqDispatcher dispatcher;

  GetLocationHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
