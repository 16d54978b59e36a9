package net.calnovan;

import net.xmpp.parser.iq.ChanceAddParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:chance:add"; its parsing is ChanceAddParser.
 */
class ChanceAddHandler extends ChanceAddParser
{
  final IqDispatcher dispatcher;

  ChanceAddHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
