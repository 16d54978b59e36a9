/*
 * Serializable bean pairing an answer string with a msgid string, each behind a plain getter and
 * setter with no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class TruwWordAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answer;
    private String msgid;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
