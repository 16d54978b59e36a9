package net.xmpp.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.InterestItem;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEventType;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.Voiceintro;

import java.util.ArrayList;

/**
 * Reads a user's card ("jabber:iq:moblove:uservcard2"): &lt;vcard jid='' nick='' .../&gt; with
 * User's fields as attributes, holding &lt;relation .../&gt; (Relation's fields), &lt;voiceintro
 * .../&gt; and &lt;goldinfo .../&gt; (the voice intro's and the gold rank's fields; the card holds
 * both even when the answer has none), &lt;experience level='' cur=''/&gt; (the user's level),
 * one &lt;photo .../&gt; per photo, one &lt;gift .../&gt;
 * per gift, one &lt;interest .../&gt; per interest tag and one &lt;honor .../&gt; per medal.
 * Dispatches a MY_VCARD2 ALXmppEvent with the User as data.
 */
public class UserVcard2Parser extends XmppEventParser {

	private User user;
	private ArrayList<Photo> photos;
	private ArrayList<Gifts> gifts;
	private ArrayList<InterestItem> interests;
	private ArrayList<Honor> honors;

	public UserVcard2Parser() {
		this(ALXmppEventType.MY_VCARD2);
	}

	protected UserVcard2Parser(ALXmppEventType eventType) {
		super(eventType);
	}

	@Override
	protected void onStart() {
		user = new User();
		user.setRelation(new Relation());
		user.setVoiceintro(new Voiceintro());
		user.setGoldInfo(new User.GoldInfo());
		photos = new ArrayList<Photo>();
		gifts = new ArrayList<Gifts>();
		interests = new ArrayList<InterestItem>();
		honors = new ArrayList<Honor>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("vcard".equals(name)) {
			fillFromAttributes(user);
		} else if ("relation".equals(name)) {
			fillFromAttributes(user.getRelation());
		} else if ("voiceintro".equals(name)) {
			fillFromAttributes(user.getVoiceintro());
		} else if ("goldinfo".equals(name)) {
			fillFromAttributes(user.getGoldInfo());
		} else if ("experience".equals(name)) {
			fillFromAttributes(user.getExperience());
		} else if ("photo".equals(name)) {
			Photo photo = new Photo();
			fillFromAttributes(photo);
			photos.add(photo);
		} else if ("interest".equals(name)) {
			InterestItem interest = new InterestItem();
			fillFromAttributes(interest);
			interests.add(interest);
		} else if ("honor".equals(name)) {
			Honor honor = new Honor();
			fillFromAttributes(honor);
			honors.add(honor);
		} else if ("gift".equals(name)) {
			Gifts gift = new Gifts();
			fillFromAttributes(gift);
			gifts.add(gift);
		}
	}

	@Override
	protected void onEnd() {
		user.setPhotos(photos);
		user.setGifts(gifts);
		user.setmInterestItems(interests);
		user.setHonors(honors);
		if (resultCode == 0) {
			event.setData(user);
		}
	}
}
