package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.OrgLabelBean;

import java.util.ArrayList;

/**
 * Reads the organization options ("jabber:iq:organizations:conf"): one &lt;flag .../&gt; per flag
 * (OrgFlagBean's fields) and one &lt;label .../&gt; per label (OrgLabelBean's fields). Dispatches
 * an ORG_FLAG_CONF ALXmppEvent with the OrgConfigInfoBean as data.
 */
public class OrgConfParser extends XmppEventParser {

	private ArrayList<OrgFlagBean> flags;
	private ArrayList<OrgLabelBean> labels;

	public OrgConfParser() {
		super(ALXmppEventType.ORG_FLAG_CONF);
	}

	@Override
	protected void onStart() {
		flags = new ArrayList<OrgFlagBean>();
		labels = new ArrayList<OrgLabelBean>();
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
	protected void onEnd() {
		OrgConfigInfoBean conf = new OrgConfigInfoBean();
		conf.setFlagList(flags);
		conf.setLabelList(labels);
		event.setData(conf);
	}
}
