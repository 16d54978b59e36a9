package net.calnovan;

import net.xmpp.parser.iq.DatingPartnerParser;

class DispatchHandler43 extends DatingPartnerParser
{
  final IqDispatcher dispatcher;

  DispatchHandler43(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
