/*
 * Gathers the text of every fileid element in a reply into a list and posts it on EventBus as
 * GetRewardProparerEvent.fielidList once the document ends. The start-tag callback stores the
 * element text and the matching end tag appends it, so duplicates are kept in document order. An
 * error tag only sets the event code, and the list is posted either way, even when it is empty.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.event.GetRewardProparerEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class FileIdListParser extends BaseIqParser implements IqTagParser.TagCallback {
	ArrayList<String> fileIds;
	String currentFileId;
	GetRewardProparerEvent rewardEvent = new GetRewardProparerEvent();
	
	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		parseContext = context;
		fileIds = new ArrayList<String>();
		rewardEvent = new GetRewardProparerEvent();
		parseDocument(parser, namespace, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
			rewardEvent.code = Integer.parseInt(getAttValue("code"));
			break;

		default:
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
		if("fileid".equals(name)){
			// This is held in a field because the value is added only when processEndTag sees the
			// closing fileid tag.
			currentFileId = nextText();
		}
	}

	@Override
	public void processEndTag(String name) {
		if("fileid".equals(name)){
			this.fileIds.add(currentFileId);
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		rewardEvent.fielidList = fileIds;
		EventBus.getDefault().post(rewardEvent);
	}

}
