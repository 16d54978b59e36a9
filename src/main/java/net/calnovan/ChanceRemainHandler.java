package net.calnovan;

import net.xmpp.parser.iq.ChanceRemainParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:chance:remain"; its parsing is
 * ChanceRemainParser.
 */
class ChanceRemainHandler extends ChanceRemainParser
{
  final IqDispatcher dispatcher;

  ChanceRemainHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
