/*
 * Parses the server's reply to an apprentice-fire request into an ApprenticeFireEvent.
 * parseIQPackage resets the state and hands control to parseDocument, which calls back into the
 * process methods for each tag. Error tags fill code and errorDesc, and result tags fill jid,
 * retdesc, needpay and the detect flag. At document end, onParseComplete posts the event on the
 * default EventBus; for replies without a detect tag it also broadcasts a result Intent through
 * the context's service.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.ApprenticeFireEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class ApprenticeFireParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ApprenticeFireEvent fireEvent;
	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		// A new event on each call keeps values from an earlier reply out of this one.
		fireEvent = new ApprenticeFireEvent();
		parseDocument(parser, namespace, this);
	}
	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
			fireEvent.code = Integer.parseInt(getAttValue("code"));
			fireEvent.errorDesc = nextText();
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
			fireEvent.jid = nextText();
			break;
		case "detect":
			fireEvent.isHaveDetect = true;
			break;
		case "retdesc":
			fireEvent.retdesc = nextText();
			break;
		case "needpay":
			fireEvent.needpay = nextText();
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
		EventBus.getDefault().post(fireEvent);
		// the answer to the fire itself (not to its detect query) goes to the list screens too
		if (!fireEvent.isHaveDetect && parseContext != null && parseContext.getService() != null) {
			android.content.Intent intent = new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT);
			// success and errorCode both come from code: an error with code 403 gives success
			// false and errorCode "403".
			intent.putExtra("success", fireEvent.code == 0);
			intent.putExtra("errorCode", String.valueOf(fireEvent.code));
			intent.putExtra("jid", fireEvent.jid);
			parseContext.getService().sendBroadcast(intent);
		}
	}

}
