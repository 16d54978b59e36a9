package net.dalrira;

import java.io.Serializable;

public class Saddle implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object saddle;

    public Object getSaddle() {
        return saddle;
    }

    public void setSaddle(Object saddle) {
        this.saddle = saddle;
    }
}
