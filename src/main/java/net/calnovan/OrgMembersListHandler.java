package net.calnovan;

import net.dalrira.OrganizationMember;
import net.xmpp.parser.iq.XmppEventParser;

import java.util.ArrayList;

/**
 * Reads the answer to "jabber:iq:organizations:members:list": one &lt;item .../&gt; per member
 * (OrganizationMember's fields), &lt;me .../&gt; for my own membership and
 * &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a GET_ORG_MEMBERS_LIST ALXmppEvent:
 * data the members, data1 mine, boolean more.
 */
public class OrgMembersListHandler extends XmppEventParser {

	private ArrayList<OrganizationMember> members;

	final IqDispatcher dispatcher;

	OrgMembersListHandler(IqDispatcher dispatcher) {
		super(ALXmppEventType.GET_ORG_MEMBERS_LIST);
		this.dispatcher = dispatcher;
	}

	@Override
	protected void onStart() {
		members = new ArrayList<OrganizationMember>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			OrganizationMember member = new OrganizationMember();
			fillFromAttributes(member);
			members.add(member);
		} else if ("me".equals(name)) {
			OrganizationMember me = new OrganizationMember();
			fillFromAttributes(me);
			event.setData1(me);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(members);
	}
}
