/*
 * Serializable record of one danmu entry: its message id, sender jid, text and a delay value.
 */
package com.elvavan.cnmeach.module.show.model;

import java.io.Serializable;

public class DanmuItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long delay;
    public String messageId;
    public String senderJid;
    public String text;
}
