/*
 * Turns an IQ result that lists recommended users into a list of MaAndAppRecommendBean objects and
 * posts it on the default EventBus. parseIQPackage resets the parser state and passes itself to
 * parseDocument as the tag callback. Each item element adds one bean. When the document ends,
 * onParseComplete attaches the list to the event and posts it.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.MaAndAppRecommendBean;
import net.dalrira.event.MaAndAppRecommendEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class MaAndAppRecommendParser extends BaseIqParser implements IqTagParser.TagCallback {

	private MaAndAppRecommendEvent event;

	/**
	 * Gets one bean per item element; it is created fresh on each parse, so beans from an earlier
	 * response never carry over.
	 */
	private ArrayList<MaAndAppRecommendBean> recommendList;

	@Override
	public void parseIQPackage(XmlParser parser, String nodeName, IqParseContext context) throws Exception {
		resultCode = 0;
		this.parseContext = context;
		event = new MaAndAppRecommendEvent();
		recommendList = new ArrayList<MaAndAppRecommendBean>();
		parseDocument(parser, nodeName, this);
	}

	@Override
	public void processErrorStartTag(String errortag) {
		switch (errortag) {
		case "error":
			// The error code goes into the inherited resultCode; this parser does not copy it into
			// the event, so subscribers receive only the list.
			resultCode = Integer.parseInt(getAttValue("code"));
			break;
		}
	}

	@Override
	public void processSetStartTag(String settag) {
	}

	@Override
	public void processGetStartTag(String gettag) {
	}

	@Override
	public void processResultStartTag(String resulttag) {
		switch (resulttag) {
		case "reqtype":
			break;
		case "recommend":
			break;
		case "item":
			// Every field is taken as a raw attribute string, with no conversion or check.
			MaAndAppRecommendBean bean = new MaAndAppRecommendBean();
			bean.username = getAttValue("username");
			bean.nick = getAttValue("nick");
			bean.avatar = getAttValue("avatar");
			bean.sex = getAttValue("sex");
			bean.vip = getAttValue("vip");
			bean.border = getAttValue("border");
			bean.explevel = getAttValue("explevel");
			recommendList.add(bean);
			break;
		}
	}

	@Override
	public void processEndTag(String endtag) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
	}

	@Override
	protected void onParseComplete() {
		super.onParseComplete();
		event.list = recommendList;
		EventBus.getDefault().post(event);
	}

}
