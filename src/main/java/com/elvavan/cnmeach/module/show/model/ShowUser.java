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
}
