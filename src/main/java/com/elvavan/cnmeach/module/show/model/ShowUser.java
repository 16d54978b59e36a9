package com.elvavan.cnmeach.module.show.model;

import java.io.Serializable;

public class ShowUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public String animType;
    public String avatar;
    public String giftCount;
    public String giftId;
    public String jid;
    public String nick;
    public String receiverAvatar;
    public String receiverNick;
    public String senderAvatar;
    public String senderNick;

    /**
     * Two show users are the same person when their jids match; the guest list is searched
     * with a user that carries only the jid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowUser)) {
            return false;
        }
        return jid != null && jid.equals(((ShowUser) o).jid);
    }

    @Override
    public int hashCode() {
        return jid == null ? 0 : jid.hashCode();
    }
}
