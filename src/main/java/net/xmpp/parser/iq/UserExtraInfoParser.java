package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.Job;
import net.dalrira.Relation;

/**
 * An AnswerParser whose user (User, its fields as attributes) also holds what attributes can't:
 * &lt;job .../&gt; (Job's fields) and &lt;relation .../&gt; (Relation's fields) inside it. The
 * user holds both even when the answer has none.
 */
public class UserExtraInfoParser extends AnswerParser {
	private User current;

	public UserExtraInfoParser(String action) {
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
		if (object instanceof User) {
			current = (User) object;
			current.setJob(new Job());
			current.setRelation(new Relation());
		}
		return object;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("job".equals(name) && current != null) {
			fillFromAttributes(current.getJob());
			return;
		}
		if ("relation".equals(name) && current != null) {
			fillFromAttributes(current.getRelation());
			return;
		}
		super.processResultStartTag(name);
	}
}
