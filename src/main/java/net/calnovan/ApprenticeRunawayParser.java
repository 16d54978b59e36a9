package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.event.ApprenticeRunawayEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqParseHandler;

public class ApprenticeRunawayParser extends BaseIqParser implements IqParseHandler.TagListener {
	private ApprenticeRunawayEvent runawayEvent;
	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		parseState = 0;
		parseContext = context;
		runawayEvent = new ApprenticeRunawayEvent();
		parseDocument(parser, namespace, this);
	}
	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
			runawayEvent.code = Integer.parseInt(getAttValue("code"));
			runawayEvent.errorDesc = getElementText();
			break;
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
		switch (name) {
		case "detect":
			runawayEvent.isHaveDetect = true;
			break;
		case "retdesc":
			runawayEvent.retdesc = getElementText();
			break;
		case "needpay":
			runawayEvent.needpay = getElementText();
			break;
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
		onParseFinished();
	}
	@Override
	protected void onParseFinished() {
		super.onParseFinished();
		EventBus.getDefault().post(runawayEvent);
	}

}
