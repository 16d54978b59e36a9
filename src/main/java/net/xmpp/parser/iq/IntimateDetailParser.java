/*
 * Builds one Intimate from a detail answer and broadcasts it. parseIQPackage creates the Intimate
 * and an empty fellow list. parseDocument then calls the start-tag methods for each element below
 * the iq: an error stamps its code on the Intimate, while a result fills the Intimate's fields and
 * collects each fellow. processEndDocument attaches the list and sends the broadcast.
 */
package net.xmpp.parser.iq;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.Fellow;
import net.dalrira.Intimate;

import java.util.ArrayList;

/**
 * Reads a sworn brotherhood ("jabber:moblove:intimate:detail"): &lt;intimate .../&gt; with
 * Intimate's fields holding one &lt;fellow .../&gt; per member (Fellow's fields). An error answer
 * gives an Intimate whose error code is set. Broadcasts Events.NOTIFY_UI_SWORN_DETAILS_RESULT with
 * the bundle "data" holding it as "intimate".
 */
public class IntimateDetailParser extends BaseIqParser implements IqTagParser.TagCallback {
	private Intimate intimate;
	private ArrayList<Fellow> fellows;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		// Created before the walk rather than on <intimate>, so processErrorStartTag always has an
		// object to stamp and the broadcast never carries null.
		intimate = new Intimate();
		fellows = new ArrayList<Fellow>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			intimate.setErrorCode(String.valueOf(resultCode));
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
			fillFromAttributes(intimate);
		} else if ("fellow".equals(name)) {
			Fellow fellow = new Fellow();
			fillFromAttributes(fellow);
			fellows.add(fellow);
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
		// The list is attached only here, so fellows are kept whether they come before or after
		// <intimate>. An error answer gets an empty list.
		intimate.setFellows(fellows);
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Bundle data = new Bundle();
			data.putSerializable("intimate", intimate);
			Intent intent = new Intent(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
			intent.putExtra("data", data);
			service.sendBroadcast(intent);
		}
	}
}
