package com.elvavan.cnmeach.module.pay;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
