package net.calnovan;

import net.xmpp.parser.iq.AllLocationAreasParser;

/**
 * The handler IqDispatcher registers for "jabber:talrera:location:area:all"; its parsing is
 * AllLocationAreasParser.
 */
class AllLocationAreasHandler extends AllLocationAreasParser
{
  final IqDispatcher dispatcher;

  AllLocationAreasHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
