package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * Reads my privacy switches ("jabber:iq:privacy:get"), the values the last set stored:
 * &lt;showDis&gt;true&lt;/showDis&gt;, &lt;showPic&gt;, &lt;showStrangerpic&gt;, &lt;isVisit&gt;,
 * &lt;showNewVoice&gt; ('1'/'true' on). Copies each one that came into App.sysSettings (show
 * distance, show pictures, shield strangers' pictures, visit traces, new-voice notices) and then
 * broadcasts Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS; an error answer changes nothing.
 */
public class PrivacyStatusParser extends BaseIqParser implements IqTagParser.TagCallback {

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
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
		if (App.sysSettings == null) {
			return;
		}
		String field = null;
		if ("showDis".equals(name)) {
			field = "showDistance";
		} else if ("showPic".equals(name)) {
			field = "showPic";
		} else if ("showStrangerpic".equals(name)) {
			field = "shield";
		} else if ("isVisit".equals(name)) {
			field = "visit";
		} else if ("showNewVoice".equals(name)) {
			field = "newvoice";
		}
		if (field != null) {
			String value = nextText().trim();
			setProperty(App.sysSettings, field, "1".equals(value) ? "true" : value);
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
		if (resultCode == 0 && parseContext != null && parseContext.getService() != null) {
			parseContext.getService().sendBroadcast(new Intent(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS));
		}
	}
}
