package net.calnovan;

import net.xmpp.parser.iq.PlazaNewMessageParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:newmessage"; its parsing is
 * PlazaNewMessageParser.
 */
class PlazaNewMessageHandler extends PlazaNewMessageParser
{
  final IqDispatcher dispatcher;

  PlazaNewMessageHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
