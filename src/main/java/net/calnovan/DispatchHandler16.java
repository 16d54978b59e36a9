package net.calnovan;

import net.xmpp.parser.iq.PlazaNewMessageParser;

class DispatchHandler16 extends PlazaNewMessageParser
{
  final IqDispatcher dispatcher;

  DispatchHandler16(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
