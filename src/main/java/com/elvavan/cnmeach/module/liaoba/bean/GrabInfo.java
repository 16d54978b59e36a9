package com.elvavan.cnmeach.module.liaoba.bean;

import java.io.Serializable;

public class GrabInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
