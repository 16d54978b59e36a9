package net.calnovan;

import net.xmpp.parser.iq.EmailSendAgainParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:email:sendagain"; its parsing is
 * EmailSendAgainParser.
 */
class EmailSendAgainHandler extends EmailSendAgainParser
{
  final IqDispatcher dispatcher;

  EmailSendAgainHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
