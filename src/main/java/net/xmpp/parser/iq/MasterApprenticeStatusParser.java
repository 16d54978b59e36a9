package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.MasterApprenticeStatus;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;
import net.dalrira.MaAndAppRecommendBean;

/**
 * Reads my master-and-apprentice state ("jabber:iq:master:status", asked by
 * Events.ACTION_REQEUST_MASTER_AND_APPRENTICE_STATUS) into App.myMasterAndApprenticeStatus, then
 * broadcasts Events.NOTIFY_UI_GET_MASTER_AND_APPRENTICE_STATUS ("code"). The answer's form:
 * &lt;mystatus&gt;N&lt;/mystatus&gt; (0 none, 1 apprentice, 2 master, 3 both); one
 * &lt;status .../&gt; whose attributes are MasterApprenticeStatus's fields by name (myLevel,
 * topMaster, masterJid, masterName, masterIcon, masterTitle, masterNextTitle, awarddesc,
 * apprenticeLevel, apprenticeGoalLevel, apprenticeGlamour, apprenticeGoalGlamour, apprenticeSpend,
 * apprenticeGoalSpend, apprenticeCount, brotherCount, myMinApprenticeCount, myApprenticeCount,
 * myNextApprenticeCount, myMasterProgress); &lt;apprentice .../&gt;* and &lt;brother .../&gt;*
 * (User's fields: jid, nick, avatar, ...); &lt;recommend .../&gt;* (MaAndAppRecommendBean's fields).
 * An error answer (&lt;error code='N'/&gt;) leaves the state kept before.
 */
public class MasterApprenticeStatusParser extends BaseIqParser implements IqTagParser.TagCallback {

	private MasterApprenticeStatus status;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		status = new MasterApprenticeStatus();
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
		if ("mystatus".equals(name)) {
			status.getMyApprenticeStatus().setStatus(toInt(nextText(), 0));
		} else if ("status".equals(name)) {
			fillFromAttributes(status);
		} else if ("apprentice".equals(name)) {
			User user = new User();
			fillFromAttributes(user);
			status.getApprenticeList().add(user);
		} else if ("brother".equals(name)) {
			User user = new User();
			fillFromAttributes(user);
			status.getBrotherList().add(user);
		} else if ("recommend".equals(name)) {
			MaAndAppRecommendBean bean = new MaAndAppRecommendBean();
			fillFromAttributes(bean);
			status.getRecommendList().add(bean);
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
		if (resultCode == 0) {
			App.myMasterAndApprenticeStatus = status;
		}
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_GET_MASTER_AND_APPRENTICE_STATUS);
			intent.putExtra("code", resultCode);
			service.sendBroadcast(intent);
		}
	}
}
