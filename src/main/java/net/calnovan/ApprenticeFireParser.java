package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.ApprenticeFireEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqParseHandler;

public class ApprenticeFireParser extends BaseIqParser implements IqParseHandler.TagListener {
	private ApprenticeFireEvent fireEvent;
	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		parseState = 0;
		parseContext = context;
		fireEvent = new ApprenticeFireEvent();
		parseDocument(parser, namespace, this);
	}
	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
			fireEvent.code = Integer.parseInt(getAttValue("code"));
			fireEvent.errorDesc = getElementText();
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
		case "jid":
			fireEvent.jid = getElementText();
			break;
		case "detect":
			fireEvent.isHaveDetect = true;
			break;
		case "retdesc":
			fireEvent.retdesc = getElementText();
			break;
		case "needpay":
			fireEvent.needpay = getElementText();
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
		EventBus.getDefault().post(fireEvent);
	}

}
