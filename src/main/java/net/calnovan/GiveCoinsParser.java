/*
 * Turns an IQ reply into a GiveCoinsEvent and publishes it through RxBus when the document ends.
 * On success the event takes the destuser and jindou texts. On error it takes the numeric code
 * attribute and the element's text as codeDesc.
 */
package net.calnovan;

import com.talrera.lib.utils.RxBus;

import net.dalrira.GiveCoinsEvent;
import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

public class GiveCoinsParser extends BaseIqParser implements IqTagParser.TagCallback {

    GiveCoinsEvent giveCoinsEvent = new GiveCoinsEvent();

    @Override
    public void parseIQPackage(XmlParser parser,String tagName,IqParseContext iqParseContext) throws Exception{
        resultCode = 0;

        this.parseContext = iqParseContext;
        // Each parse starts from a new event, so an error reply never carries the destuser or
        // jindou of an earlier one.
        giveCoinsEvent = new GiveCoinsEvent();
        parseDocument(parser, tagName, this);
    }

    @Override
    public void processErrorStartTag(String name) {

        switch (name) {
            case "error":
                String code = getAttValue("code");
                // If the code attribute is not a decimal integer, parseInt throws
                // NumberFormatException before codeDesc is read.
                giveCoinsEvent.code = Integer.parseInt(code);
                giveCoinsEvent.codeDesc = nextText();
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
            case "destuser":
                giveCoinsEvent.destuser = nextText();
                break;
            case "jindou":
                giveCoinsEvent.jindou = nextText();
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
        // The key is the class's toString, which is "class " followed by the fully qualified name.
        // Subscribers must listen under that same string to receive the event.
        RxBus.postPublish(GiveCoinsEvent.class.toString(),giveCoinsEvent);
    }
}
