package net.calnovan;

/**
 * Reads the answer to "jabber:iq:organizations:cochairman:relieve": &lt;jid&gt;JID&lt;/jid&gt;, the
 * member no longer vice chairman. Dispatches a XIE_REN_FU_ORG_BOSS ALXmppEvent: strData1 null for a
 * result, else the error code as text; strData2 the jid.
 */
public class OrgCochairmanRelieveHandler extends OrgCochairmanAppointHandler {

	OrgCochairmanRelieveHandler(IqDispatcher dispatcher) {
		super(dispatcher, ALXmppEventType.XIE_REN_FU_ORG_BOSS);
	}
}
