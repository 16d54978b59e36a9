package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;

/**
 * A user named in another user's card (master, apprentice, sworn fellow), shown by avatar.
 */
public class SimpleUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
