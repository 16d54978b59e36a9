package net.calnovan;

import net.xmpp.parser.iq.PlazaNewMessageTipParser;

class DispatchHandler17 extends PlazaNewMessageTipParser
{
  final IqDispatcher dispatcher;

  DispatchHandler17(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
