/*
 * Builds a FriendsWeixinEvent from an IQ reply. Each item element becomes a User, which is
 * appended to the event's users list when the item's closing tag arrives. The reward text and the
 * banner's pic, link and inner attributes go straight onto the event, and an error element's code
 * goes into event.code. The event is replaced at the start of each parse and posted on the default
 * EventBus once processEndDocument runs.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.personalinfo.User;

import de.greenrobot.event.EventBus;

import net.dalrira.FriendsWeixinEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class FriendsWeixinParser extends BaseIqParser implements IqTagParser.TagCallback
{

    FriendsWeixinEvent friendsWeixinEvent = new FriendsWeixinEvent();
    /**
     * The User being filled, held between an item's start tag and its end tag.
     */
    private User user;
    /**
     * Reset to "" at each item start and copied onto the user at the item's end tag.
     */
    private String border = "";

    @Override
    public void parseIQPackage(XmlParser parser,String tagName,IqParseContext iqParseContext) throws Exception{
        resultCode = 0;
        // Starting from a new event keeps users from an earlier packet out of this packet's list.
        friendsWeixinEvent = new FriendsWeixinEvent();
        this.parseContext = iqParseContext;
        parseDocument(parser, tagName, this);
    }

    @Override
    public void processErrorStartTag(String name) {

        switch (name) {
            case "error":
                friendsWeixinEvent.code = Integer.parseInt(getAttValue("code"));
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
                border = "";
                user = new User();
                // The jid is the username attribute with "@mk" appended. For example, username
                // 1234 gives 1234@mk.
                user.setJid(getAttValue("username")+"@mk");
                user.setNick(getAttValue("nick"));
                user.setSex(getAttValue("sex"));
                user.setImageFileId(getAttValue("avatar"));
                user.setSignature(getAttValue("sig"));
                // viplevel and lastlogin must be decimal numbers. Otherwise parseInt or parseLong
                // throws NumberFormatException out of this callback.
                user.setViplevel(Integer.parseInt(getAttValue("viplevel")));
                user.setBirthday(getAttValue("age"));
                user.setLastLoginTimeStamp(Long.parseLong(getAttValue("lastlogin")));
                break;
            case "reward":
                friendsWeixinEvent.reward = nextText();
                break;
            case "banner":

                friendsWeixinEvent.pic = getAttValue("pic");
                friendsWeixinEvent.url = getAttValue("link");
                friendsWeixinEvent.inner = getAttValue("inner");

                break;
            case "items":

                break;
        }
    }

    @Override
    public void processEndTag(String name) {
        switch (name) {
            case "item":
                // A user is added only at the end tag, so the list holds only items whose element
                // has closed.
                if (user != null){
                    user.setBorder(border);
                    friendsWeixinEvent.users.add(user);
                }
                break;
        }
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
        EventBus.getDefault().post(friendsWeixinEvent);
    }
}
