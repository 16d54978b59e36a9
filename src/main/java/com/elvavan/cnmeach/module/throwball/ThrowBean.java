package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

public class ThrowBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public Ball ball;
    public String code;
    public String errorDesc;
    public String free_num;
}
