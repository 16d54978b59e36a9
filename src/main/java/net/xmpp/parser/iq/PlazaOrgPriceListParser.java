/*
 * Collects the price tags of a plaza price answer and, on success, hands them to the service and
 * notifies the screens. parseIQPackage resets the state and runs parseDocument with this object as
 * callback; a pushed set is read like a result, and processEndDocument publishes.
 */
package net.xmpp.parser.iq;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * The parsing behind IqDispatcher's PlazaOrgPriceListHandler. Reads the plaza prices
 * ("jabber:iq:plaza:org:price:list"): &lt;price group='0' voice='' njd=''/&gt; for the public plaza
 * and &lt;price group='1' .../&gt; for my organization's. Keeps them in the service's
 * mPlazaPriceList and mPlazaOrgPriceList and broadcasts Events.ACTION_PLAZA_RECEIVE_PRICELIST.
 */
public class PlazaOrgPriceListParser extends BaseIqParser implements IqTagParser.TagCallback {

	private TalreraService.PlazaPriceList plaza;
	private TalreraService.PlazaPriceList org;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		// Cleared on each parse so prices held from an earlier answer are never published again.
		plaza = null;
		org = null;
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
		processResultStartTag(name);
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("price".equals(name)) {
			TalreraService.PlazaPriceList price = new TalreraService.PlazaPriceList();
			fillFromAttributes(price);
			// Any other group value, a missing one included, counts as the public plaza; a later
			// tag of the same group replaces an earlier one.
			if ("1".equals(getAttValue("group"))) {
				org = price;
			} else {
				plaza = price;
			}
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
		// An error stores and broadcasts nothing; a success without price tags still broadcasts,
		// leaving both stored lists as they were.
		if (service != null && resultCode == 0) {
			if (plaza != null) {
				service.mPlazaPriceList = plaza;
			}
			if (org != null) {
				service.mPlazaOrgPriceList = org;
			}
			service.sendBroadcast(new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.ACTION_PLAZA_RECEIVE_PRICELIST));
		}
	}
}
