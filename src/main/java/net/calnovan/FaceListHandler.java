package net.calnovan;

import net.xmpp.parser.iq.FaceListParser;

/**
 * The handler IqDispatcher registers for "jabber:face:list"; its parsing is FaceListParser.
 */
class FaceListHandler extends FaceListParser
{
  final IqDispatcher dispatcher;

  FaceListHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
