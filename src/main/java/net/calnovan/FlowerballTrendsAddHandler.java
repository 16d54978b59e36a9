package net.calnovan;

import net.xmpp.parser.iq.FlowerballTrendsAddParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:flowerball:trends:add"; its parsing is
 * FlowerballTrendsAddParser.
 */
class FlowerballTrendsAddHandler extends FlowerballTrendsAddParser
{
  final IqDispatcher dispatcher;

  FlowerballTrendsAddHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
