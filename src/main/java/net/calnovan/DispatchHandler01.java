package net.calnovan;

import net.xmpp.parser.iq.HallOfFameListParser;

class DispatchHandler01 extends HallOfFameListParser
{
  final IqDispatcher dispatcher;

  DispatchHandler01(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
