/*
 * Parses a pet IQ reply into a ShowPetBean, posts it on the default EventBus, then stores its
 * showpet part through AccountManager.saveMyPetInfo. username and pet_num come from element text,
 * and the pet fields from the attributes of a pet element. An error element only sets resultCode,
 * which is copied into the bean before posting.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.pet.ShowPetBean;

import de.greenrobot.event.EventBus;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class ShowPetParser extends BaseIqParser implements IqTagParser.TagCallback {

    ShowPetBean showPetBean = new ShowPetBean();

    @Override
    public void parseIQPackage(XmlParser parser,String tagName,IqParseContext iqParseContext) throws Exception{
        resultCode = 0;

        // A new bean for each packet stops fields from an earlier reply leaking into this one.
        showPetBean = new ShowPetBean();
        this.parseContext = iqParseContext;
        parseDocument(parser, tagName, this);
    }

    @Override
    public void processErrorStartTag(String name) {

        switch (name) {
            case "error":
                String code = getAttValue("code");
                resultCode = Integer.parseInt(code);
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
        // Fetched on every start tag. The pet object is filled in place, so a second pet element
        // overwrites the first: pet_id values 7 then 9 leave 9.
        ShowPetBean.Showpet.Pet pet = showPetBean.showpet.pet;
        switch (name) {
            case "username":
                showPetBean.showpet.username = nextText();
                break;
            case "pet":
                pet.user_petid = getAttValue("user_petid");
                pet.pet_id = getAttValue("pet_id");
                pet.pet_name = getAttValue("pet_name");
                pet.fileid = getAttValue("fileid");
                pet.eat = getAttValue("eat");
                break;
            case "pet_num":
                showPetBean.showpet.pet_num = nextText();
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

        // resultCode stays 0 unless an error element set it, so subscribers can use code to tell
        // failure from success.
        showPetBean.code = resultCode;
        EventBus.getDefault().post(showPetBean);
        // Runs after the post and whatever resultCode holds, so the stored info matches what
        // subscribers received.
        AccountManager.saveMyPetInfo(showPetBean.showpet);
    }
}
