package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * Reads the answer to the version check ("jabber:iq:version:check", sent with my
 * &lt;version&gt;): &lt;latest&gt;VERSION&lt;/latest&gt; names the newest version. Sets
 * App.isSecondVersionAlert when it is newer than mine and broadcasts
 * Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT with int "result": 1 newer, 0 mine is the
 * latest (or the answer names none), -1 an error answer.
 */
public class VersionCheckParser extends BaseIqParser implements IqTagParser.TagCallback {

	private String latest;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		latest = null;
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
		if ("latest".equals(name)) {
			latest = nextText().trim();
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
		if (parseContext == null || parseContext.getService() == null) {
			return;
		}
		int result;
		if (resultCode != 0) {
			result = -1;
		} else {
			String mine = parseContext.getService().getVersionName();
			result = latest != null && latest.length() > 0 && compare(latest, mine) > 0 ? 1 : 0;
			App.isSecondVersionAlert = result == 1;
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		intent.putExtra("result", result);
		parseContext.getService().sendBroadcast(intent);
	}

	/** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? toInt(x[i].replaceAll("[^0-9]", ""), 0) : 0;
			int q = i < y.length ? toInt(y[i].replaceAll("[^0-9]", ""), 0) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
}
