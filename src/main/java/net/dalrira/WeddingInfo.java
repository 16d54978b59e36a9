package net.dalrira;

import java.io.Serializable;

public class WeddingInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
