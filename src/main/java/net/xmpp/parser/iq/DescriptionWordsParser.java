/*
 * Each reply fills a fresh ShareInfo. Every element nested below the outer two levels sets the
 * field of the same name, and processEndDocument posts the object only if no error code was read.
 */
package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.ShareInfo;

/**
 * Reads share texts ("jabber:moblove:description:words"): child elements named as ShareInfo's
 * fields (&lt;text&gt;..&lt;/text&gt;&lt;link&gt;..&lt;/link&gt;...). Posts the ShareInfo on
 * EventBus when the answer is a result.
 */
public class DescriptionWordsParser extends BaseIqParser implements IqTagParser.TagCallback {

	private ShareInfo info;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		info = new ShareInfo();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// A missing or non-numeric code becomes -1, so any error element leaves resultCode
			// nonzero and nothing is posted.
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
			// nextText consumes the element's text, so its end tag is already passed when the next
			// start tag arrives.
			setProperty(info, name, nextText());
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
			EventBus.getDefault().post(info);
		}
	}
}
