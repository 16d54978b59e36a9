package net.calnovan;

import net.xmpp.parser.iq.PlazaNewMessageTipParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:plaza:newmessage:tip"; its parsing is
 * PlazaNewMessageTipParser.
 */
class PlazaNewMessageTipHandler extends PlazaNewMessageTipParser
{
  final IqDispatcher dispatcher;

  PlazaNewMessageTipHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
