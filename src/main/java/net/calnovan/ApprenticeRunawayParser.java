/*
 * Parses the reply to an apprentice-runaway request into an ApprenticeRunawayEvent, along the same
 * callback path as the fire parser. parseIQPackage resets the state and runs parseDocument; error
 * tags set code and errorDesc, and result tags set retdesc, needpay and the detect flag.
 * processEndDocument triggers onParseComplete, which posts the event on EventBus. When no detect
 * tag arrived and a service is available, it also broadcasts the master-result Intent.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.event.ApprenticeRunawayEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class ApprenticeRunawayParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ApprenticeRunawayEvent runawayEvent;
	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		runawayEvent = new ApprenticeRunawayEvent();
		parseDocument(parser, namespace, this);
	}
	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
			runawayEvent.code = Integer.parseInt(getAttValue("code"));
			runawayEvent.errorDesc = nextText();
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
			// Only the presence of detect matters, since its text is not read, and the flag
			// suppresses the broadcast below.
			runawayEvent.isHaveDetect = true;
			break;
		case "retdesc":
			runawayEvent.retdesc = nextText();
			break;
		case "needpay":
			runawayEvent.needpay = nextText();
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
		onParseComplete();
	}
	@Override
	protected void onParseComplete() {
		super.onParseComplete();
		EventBus.getDefault().post(runawayEvent);
		// the answer to the fire itself (not to its detect query) goes to the list screens too
		if (!runawayEvent.isHaveDetect && parseContext != null && parseContext.getService() != null) {
			android.content.Intent intent = new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_FIRE_MASTER_RESULT);
			intent.putExtra("success", runawayEvent.code == 0);
			// Unlike the fire broadcast, no jid is attached, so receivers get only success and
			// errorCode.
			intent.putExtra("errorCode", String.valueOf(runawayEvent.code));
			parseContext.getService().sendBroadcast(intent);
		}
	}

}
