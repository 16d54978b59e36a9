package net.calnovan;

import net.xmpp.parser.iq.InviteParser;

class DispatchHandler36 extends InviteParser
{
  final IqDispatcher dispatcher;

  DispatchHandler36(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
