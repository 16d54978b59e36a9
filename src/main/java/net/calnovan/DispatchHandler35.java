package net.calnovan;

import net.xmpp.parser.iq.EmailSendAgainParser;

class DispatchHandler35 extends EmailSendAgainParser
{
  final IqDispatcher dispatcher;

  DispatchHandler35(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
