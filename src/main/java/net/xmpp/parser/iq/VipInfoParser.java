/*
 * Collects the VIP levels in a reply and sends them in one VIP_CENTER_INFO event when the document
 * ends. parseIQPackage resets the event, the list and the current level, then parseDocument drives
 * the tag callbacks. Each vip start tag opens a VipBean, and privilege tags add to it until its
 * end tag. An error tag only sets the response code, so the event still carries whatever list was
 * read, which may be empty.
 */
package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.VipBean;
import net.dalrira.VipPrivilegeBean;

import java.util.ArrayList;

/**
 * Reads the VIP levels ("jabber:props:vipinfo"): &lt;vip name='' endtime='' have=''&gt; per level
 * holding &lt;privilege .../&gt; elements (VipPrivilegeBean's fields as attributes). Dispatches a
 * VIP_CENTER_INFO ALXmppEvent with the list of VipBean as data.
 */
public class VipInfoParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ALXmppEvent event;
	private ArrayList<VipBean> vips;
	/**
	 * The level whose privileges are being read. It is null outside a vip element, so a privilege
	 * tag there is dropped.
	 */
	private VipBean current;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.VIP_CENTER_INFO);
		vips = new ArrayList<VipBean>();
		current = null;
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
		if ("vip".equals(name)) {
			current = new VipBean();
			current.setList(new ArrayList<VipPrivilegeBean>());
			fillFromAttributes(current);
			vips.add(current);
		} else if ("privilege".equals(name) && current != null) {
			VipPrivilegeBean privilege = new VipPrivilegeBean();
			fillFromAttributes(privilege);
			current.getList().add(privilege);
		}
	}

	@Override
	public void processEndTag(String name) {
		if ("vip".equals(name)) {
			// Clearing here means privilege tags after a closed vip are ignored.
			current = null;
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		event.setData(vips);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
