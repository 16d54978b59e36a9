package net.calnovan;

import net.xmpp.parser.iq.SinaWeiboUnbindParser;

class DispatchHandler38 extends SinaWeiboUnbindParser
{
  final IqDispatcher dispatcher;

  DispatchHandler38(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
