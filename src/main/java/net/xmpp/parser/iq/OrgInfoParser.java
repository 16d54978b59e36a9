/*
 * Reads my organization and its details from one answer and hands both to the service.
 * parseIQPackage clears the two beans and hands the text to parseDocument with this object as the
 * tag callback. An <org> or <infor> tag in a result or set packet fills the matching bean from its
 * attributes. processEndDocument passes them on only when no error was read.
 */
package net.xmpp.parser.iq;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.Organization;
import net.dalrira.OrganizationInfor;

/**
 * The parsing behind IqDispatcher's OrgInfoHandler. Reads my organization
 * ("jabber:iq:organizations:infor"): &lt;org .../&gt; with Organization's fields (none when I
 * belong to no organization) and &lt;infor .../&gt; with OrganizationInfor's fields. Hands them to
 * TalreraService.onOrganizationInfo.
 */
public class OrgInfoParser extends BaseIqParser implements IqTagParser.TagCallback {

	/**
	 * Stays null when the answer has no <org> tag, and that null is passed to the service as is.
	 */
	private Organization organization;
	private OrganizationInfor infor;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		// Cleared per answer so beans from an earlier answer are never passed on again.
		organization = null;
		infor = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// Only resultCode is set; an error answer leads to no service call at all.
			resultCode = toInt(getAttValue("code"), -1);
		}
	}

	@Override
	public void processSetStartTag(String name) {
		// A set packet's <org> and <infor> tags are read exactly like a result's.
		processResultStartTag(name);
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("org".equals(name)) {
			organization = new Organization();
			fillFromAttributes(organization);
		} else if ("infor".equals(name)) {
			infor = new OrganizationInfor();
			fillFromAttributes(infor);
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		// Both beans may be null here, e.g. a result with neither tag.
		if (service != null && resultCode == 0) {
			service.onOrganizationInfo(organization, infor);
		}
	}
}
