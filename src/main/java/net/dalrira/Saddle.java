package net.dalrira;

import java.io.Serializable;

public class Saddle implements Serializable {
    private static final long serialVersionUID = 1L;
}
