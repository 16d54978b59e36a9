/*
 * Converts a TagMap into XMPP parameters and sends them as a set IQ, addressed by the NameSpace
 * annotation on type. It runs on the io scheduler through SetDataTask.
 */
package com.elvavan.cnmeach.common;

import java.util.ArrayList;
import java.util.Iterator;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

/**
 * 推送task
 */
final class PushTagsTask implements Runnable {
    private final TagMap source;
    private final Class type;

    private PushTagsTask(TagMap source, Class type) {
        this.source = source;
        this.type = type;
    }

    public static Runnable create(TagMap source, Class type) {
        return new PushTagsTask(source, type);
    }

    @Override
    public void run() {
        ArrayList<XmppParam> paramList = new ArrayList<>();

        Iterator<String> iterator = source.tags.keySet().iterator();

        while (iterator.hasNext()) {
            String name = iterator.next();
            Tag tag = source.tags.get(name);
            XmppParam xmppParam = new XmppParam(name);
            xmppParam.setAttrs(tag.attrs);
            xmppParam.setParent(tag.isParent);
            xmppParam.setContent(tag.content);

            //父节点放在列表的最前端
            if (tag.isParent) {
                // Each parent is inserted at index 0, so with several parents the last one read
                // ends up first.
                paramList.add(0, xmppParam);
            } else {
                paramList.add(xmppParam);
            }
        }

        // type must carry NameSpace; without it this is null and the next line throws.
        NameSpace nameSpace = (NameSpace) type.getAnnotation(NameSpace.class);

        XmppSender.send(XmppSender.createSetIq(paramList, nameSpace.to(), nameSpace.desc()));

    }
}
