package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.OrgLabelBean;

import java.util.ArrayList;

/**
 * Reads the organization options ("jabber:iq:organizations:conf"): one &lt;flag .../&gt; per flag
 * (OrgFlagBean's fields) and one &lt;label .../&gt; per label (OrgLabelBean's fields). Dispatches
 * an ORG_FLAG_CONF ALXmppEvent with the OrgConfigInfoBean as data.
 */
public class OrgConfParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<OrgFlagBean> flags;
	private ArrayList<OrgLabelBean> labels;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.ORG_FLAG_CONF);
		flags = new ArrayList<OrgFlagBean>();
		labels = new ArrayList<OrgLabelBean>();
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
		if ("flag".equals(name)) {
			OrgFlagBean flag = new OrgFlagBean();
			fillFromAttributes(flag);
			flags.add(flag);
		} else if ("label".equals(name)) {
			OrgLabelBean label = new OrgLabelBean();
			fillFromAttributes(label);
			labels.add(label);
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
		OrgConfigInfoBean conf = new OrgConfigInfoBean();
		conf.setFlagList(flags);
		conf.setLabelList(labels);
		event.setData(conf);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
