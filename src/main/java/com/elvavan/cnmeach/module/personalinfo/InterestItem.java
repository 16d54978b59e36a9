package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;

public class InterestItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
