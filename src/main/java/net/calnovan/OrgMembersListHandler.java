package net.calnovan;

import net.dalrira.OrganizationMember;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

import java.util.ArrayList;

/**
 * Reads the answer to "jabber:iq:organizations:members:list": one &lt;item .../&gt; per member
 * (OrganizationMember's fields), &lt;me .../&gt; for my own membership and
 * &lt;more&gt;1&lt;/more&gt; when a page follows. Dispatches a GET_ORG_MEMBERS_LIST ALXmppEvent:
 * data the members, data1 mine, boolean more.
 */
public class OrgMembersListHandler extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<OrganizationMember> members;

	final IqDispatcher dispatcher;

	OrgMembersListHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_ORG_MEMBERS_LIST);
		members = new ArrayList<OrganizationMember>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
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
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		event.setData(members);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
