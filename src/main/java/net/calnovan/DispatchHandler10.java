package net.calnovan;

import net.xmpp.parser.iq.OrgJoinAgreeParser;

class DispatchHandler10 extends OrgJoinAgreeParser
{
  final IqDispatcher dispatcher;

  DispatchHandler10(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
