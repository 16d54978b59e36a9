package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.AppPraise;

/**
 * Reads whether to ask for a store rating ("jabber:iq:goodpraise:pop"): child elements named as
 * AppPraise's fields (&lt;des&gt;TEXT&lt;/des&gt;). Posts the AppPraise when the answer is a
 * result.
 */
public class GoodPraisePopParser extends BaseIqParser implements IqTagParser.TagCallback {
	private AppPraise praise;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		praise = new AppPraise();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);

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
		if (pullParser.getDepth() > 2) {
			setProperty(praise, name, nextText());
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
		if (resultCode == 0) {
			EventBus.getDefault().post(praise);
		}
	}
}
