package net.calnovan;

import net.xmpp.parser.iq.EmailBindParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:email:bind"; its parsing is EmailBindParser.
 */
class EmailBindHandler extends EmailBindParser
{
  final IqDispatcher dispatcher;

  EmailBindHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
