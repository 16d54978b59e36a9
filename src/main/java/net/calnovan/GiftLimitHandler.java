package net.calnovan;

import net.xmpp.parser.iq.GiftLimitParser;

/**
 * The handler IqDispatcher registers for "jabber:moblove:gift:limit"; its parsing is
 * GiftLimitParser.
 */
class GiftLimitHandler extends GiftLimitParser
{
  final IqDispatcher dispatcher;

  GiftLimitHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
