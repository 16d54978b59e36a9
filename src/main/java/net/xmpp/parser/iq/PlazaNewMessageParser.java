package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.piazza.Tweet;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

import java.util.ArrayList;

/**
 * The parsing behind IqDispatcher's PlazaNewMessageHandler. Reads "jabber:iq:plaza:newmessage":
 * &lt;orgid&gt;ID&lt;/orgid&gt; (empty for the public plaza), &lt;view&gt;1&lt;/view&gt; for a
 * viewed organization, &lt;page msgid=''/&gt; as requested, one &lt;tweet .../&gt; per post
 * (Tweet's fields, oldest first) and &lt;top .../&gt; for the pinned post. A result is a page asked
 * for by TalreraService.requestTweet and goes to onPlazaTweets; a set pushed by the server carries
 * one new post and goes to onPlazaNewTweet (isTop when it came as &lt;top&gt;); an error goes to
 * onPlazaTweetsFailed.
 */
public class PlazaNewMessageParser extends BaseIqParser implements IqTagParser.TagCallback {

	private boolean push;
	private String orgId;
	private boolean view;
	private int msgId;
	private ArrayList<Tweet> page;
	private Tweet top;
	private String desc;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		push = "set".equals(parser.getType());
		orgId = null;
		view = false;
		msgId = -1;
		page = new ArrayList<Tweet>();
		top = null;
		desc = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			desc = getAttValue("desc");
		}
	}

	@Override
	public void processSetStartTag(String name) {
		processResultStartTag(name);
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("orgid".equals(name)) {
			orgId = nextText();
		} else if ("view".equals(name)) {
			view = toInt(nextText(), 0) == 1;
		} else if ("page".equals(name)) {
			msgId = toInt(getAttValue("msgid"), -1);
		} else if ("tweet".equals(name)) {
			Tweet tweet = new Tweet();
			fillFromAttributes(tweet);
			page.add(tweet);
		} else if ("top".equals(name)) {
			top = new Tweet();
			fillFromAttributes(top);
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
		if (service == null) {
			return;
		}
		if (resultCode != 0) {
			service.onPlazaTweetsFailed(desc);
		} else if (push) {
			if (top != null) {
				service.onPlazaNewTweet(orgId, view, top, true);
			}
			for (Tweet tweet : page) {
				service.onPlazaNewTweet(orgId, view, tweet, false);
			}
		} else {
			service.onPlazaTweets(orgId, view, msgId, page, top);
		}
	}
}
