package net.calnovan;

import net.xmpp.parser.iq.DatingBackgroundsListParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:backgrounds:list"; its parsing is
 * DatingBackgroundsListParser.
 */
class DatingBackgroundsListHandler extends DatingBackgroundsListParser
{
  final IqDispatcher dispatcher;

  DatingBackgroundsListHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
