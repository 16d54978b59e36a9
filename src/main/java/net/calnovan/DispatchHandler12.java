package net.calnovan;

import net.xmpp.parser.iq.OrgExitParser;

class DispatchHandler12 extends OrgExitParser
{
  final IqDispatcher dispatcher;

  DispatchHandler12(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
