package net.calnovan;

import net.xmpp.parser.iq.ChanceAddUsePropParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:chance:add:useprop"; its parsing is
 * ChanceAddUsePropParser.
 */
class ChanceAddUsePropHandler extends ChanceAddUsePropParser
{
  final IqDispatcher dispatcher;

  ChanceAddUsePropHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
