package net.dalrira;

import java.io.Serializable;

public class VipPrivilegeBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
