package net.calnovan;

import net.xmpp.parser.iq.SinaWeiboBindParser;

class DispatchHandler37 extends SinaWeiboBindParser
{
  final IqDispatcher dispatcher;

  DispatchHandler37(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
