package net.calnovan;

import net.xmpp.parser.iq.DatingBackgroundsBuyParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:backgrounds:buy"; its parsing is
 * DatingBackgroundsBuyParser.
 */
class DatingBackgroundsBuyHandler extends DatingBackgroundsBuyParser
{
  final IqDispatcher dispatcher;

  DatingBackgroundsBuyHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
