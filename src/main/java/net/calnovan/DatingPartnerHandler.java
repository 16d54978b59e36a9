package net.calnovan;

import net.xmpp.parser.iq.DatingPartnerParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:dating:get:partner"; its parsing is
 * DatingPartnerParser.
 */
class DatingPartnerHandler extends DatingPartnerParser
{
  final IqDispatcher dispatcher;

  DatingPartnerHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
