package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads a robber fight's outcome ("jabber:moblove:robber:start"): &lt;game pkId='' result=''
 * jindou='' goldkey='' silverkey='' myMaxBlood='' robberMaxBlood='' isGameOver=''
 * isRobberBoss=''/&gt;. Dispatches a GET_ROBBER_RESULT ALXmppEvent with the RobberGame as data.
 */
public class RobberStartParser extends RobberShowParser {

	public RobberStartParser() {
		super(ALXmppEventType.GET_ROBBER_RESULT);
	}
}
