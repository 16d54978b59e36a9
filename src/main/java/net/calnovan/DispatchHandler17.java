package net.calnovan;

import net.xmpp.parser.iq.IqParser17;

class DispatchHandler17 extends IqParser17
{
  final IqDispatcher dispatcher;

  DispatchHandler17(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
