package net.calnovan;

import net.xmpp.parser.iq.FlowerballTrendsGetParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:flowerball:trends:get"; its parsing is
 * FlowerballTrendsGetParser.
 */
class FlowerballTrendsGetHandler extends FlowerballTrendsGetParser
{
  final IqDispatcher dispatcher;

  FlowerballTrendsGetHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
