package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.MasterAndApprenticeInformation;

import java.util.ArrayList;

/**
 * An AnswerParser whose master or apprentice entries (MasterAndApprenticeInformation, one per
 * element, its fields as attributes) carry what attributes can't: status='N' (the relation's
 * state, 1 not yet graduated, 2 graduated) into its ApprenticeStatus, and one
 * &lt;timeline&gt;TEXT&lt;/timeline&gt; child per event of the relation's time line.
 */
public class MasterAndApprenticeInfoParser extends AnswerParser {
	private MasterAndApprenticeInformation current;

	public MasterAndApprenticeInfoParser(String action) {
		super(action);
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		current = null;
		super.parseIQPackage(parser, text, context);
	}

	@Override
	protected Object newObject(Class<?> type) {
		Object object = super.newObject(type);
		if (object instanceof MasterAndApprenticeInformation) {
			current = (MasterAndApprenticeInformation) object;
			User.ApprenticeStatus status = new User.ApprenticeStatus();
			status.setStatus(toInt(getAttValue("status"), 0));
			current.setStatus(status);
			current.setTimeLineList(new ArrayList<String>());
		}
		return object;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("timeline".equals(name) && current != null) {
			current.getTimeLineList().add(nextText());
			return;
		}
		super.processResultStartTag(name);
	}
}
