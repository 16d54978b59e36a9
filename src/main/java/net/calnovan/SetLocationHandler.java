package net.calnovan;

import net.xmpp.parser.iq.SetLocationParser;

/**
 * The handler IqDispatcher registers for "jabber:talrera:set:location"; its parsing is
 * SetLocationParser.
 */
class SetLocationHandler extends SetLocationParser
{
  final IqDispatcher dispatcher;

  SetLocationHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
