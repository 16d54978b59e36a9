package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;

public class SimpleUser implements Serializable {
    private static final long serialVersionUID = 1L;
}
