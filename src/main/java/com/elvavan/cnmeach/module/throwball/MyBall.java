/*
 * Serializable holder for a list of balls; the list starts null.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBall implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<Ball> balls;
}
