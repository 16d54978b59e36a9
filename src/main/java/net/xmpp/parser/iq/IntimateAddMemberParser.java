/*
 * Turns the answer to an add-member request into one UI broadcast. parseIQPackage clears the
 * per-stanza fields and passes itself to parseDocument, which hands each element below the iq to
 * the start-tag method for the iq's type, then calls processEndDocument to send code and intimate.
 */
package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.Intimate;

/**
 * Reads the answer to adding a member to a sworn brotherhood ("jabber:moblove:intimate:addmember"):
 * &lt;intimate .../&gt; with Intimate's fields. Broadcasts Events.NOTIFY_UI_ADD_SWORN_MEMBER_RESULT
 * with "code" and "intimate".
 */
public class IntimateAddMemberParser extends BaseIqParser implements IqTagParser.TagCallback {
	private int code;
	private Intimate intimate;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		// Reset before each walk so that a code or Intimate from an earlier stanza never reaches
		// this broadcast.
		code = 0;
		intimate = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// The -1 is the fallback given to toInt for the code attribute, and code copies it for
			// the broadcast. A result leaves code at 0.
			resultCode = toInt(getAttValue("code"), -1);
			code = resultCode;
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
		if ("intimate".equals(name)) {
			intimate = new Intimate();
			fillFromAttributes(intimate);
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
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_ADD_SWORN_MEMBER_RESULT);
			intent.putExtra("code", code);
			// intimate stays null for an error answer or for a result without an <intimate>
			// element.
			intent.putExtra("intimate", intimate);
			service.sendBroadcast(intent);
		}
	}
}
