/*
 * Builds a FavMessageResult page of favorite messages from a result reply and posts it on EventBus
 * when the document ends. parseIQPackage replaces the result object, then parseDocument drives the
 * callbacks. An items tag records the more attribute, and each item tag becomes one FavPicHolder,
 * filled from its attributes and appended to the data's item list in document order. Error tags
 * are matched but ignored, so an error reply still posts a result with no items.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.chat.fav.FavMessageResult;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class FavoriteMessageParser extends BaseIqParser implements IqTagParser.TagCallback {

	FavMessageResult favorites = new FavMessageResult();

	@Override
	public void parseIQPackage(XmlParser parser, String namespace, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		favorites = new FavMessageResult();
		parseDocument(parser, namespace, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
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
		switch (name) {
		case "item":
			List<FavMessageResult.FavMessageData.FavPicHolder> array = favorites.getData().getItems();
			FavMessageResult.FavMessageData.FavPicHolder holder = new FavMessageResult.FavMessageData.FavPicHolder();
			holder.setAvatar(getAttValue("avatar"));
			holder.setBody(getAttValue("body"));
			holder.setDateline(getAttValue("dateline"));
			holder.setFileid(getAttValue("fileid"));
			holder.setFrom(getAttValue("from"));
			holder.setId(getAttValue("id"));
			holder.setNick(getAttValue("nick"));
			holder.setTimelen(getAttValue("timelen"));
			holder.setType(getAttValue("type"));
			array.add(holder);
			break;
		case "items":
			// more is stored as the raw attribute string and is not interpreted here.
			favorites.getData().setMore(getAttValue("more"));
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
		EventBus.getDefault().post(favorites);
	}
}
