package net.calnovan;

import net.xmpp.parser.iq.FaceListParser;

class DispatchHandler29 extends FaceListParser
{
  final IqDispatcher dispatcher;

  DispatchHandler29(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
