package net.calnovan;

import net.xmpp.parser.iq.LocationAreaParser;

/**
 * The handler IqDispatcher registers for "jabber:talrera:location:area"; its parsing is
 * LocationAreaParser.
 */
class LocationAreaHandler extends LocationAreaParser
{
  final IqDispatcher dispatcher;

  LocationAreaHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
