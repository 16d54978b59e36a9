package net.calnovan;

import net.xmpp.parser.iq.AdvancedSearchParser;

/**
 * The handler IqDispatcher registers for "jabber:iq:search:advanced"; its parsing is
 * AdvancedSearchParser.
 */
class AdvancedSearchHandler extends AdvancedSearchParser
{
  final IqDispatcher dispatcher;

  AdvancedSearchHandler(IqDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
}
