package net.calnovan;

import net.xmpp.parser.iq.HallOfFameListParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:moblove:hall:of:fame:list"; its parsing is
 * HallOfFameListParser.
 */
class HallOfFameListHandler extends HallOfFameListParser
{
  final IqDispatcher dispatcher;

  HallOfFameListHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
