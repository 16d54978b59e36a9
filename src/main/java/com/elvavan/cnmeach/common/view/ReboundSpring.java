package com.elvavan.cnmeach.common.view;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

/**
 * A Rebound spring system driven by the looper from SpringLooperFactory; instances are built only
 * through create().
 */
public class ReboundSpring extends BaseSpringSystem {
    public static ReboundSpring create() {
        return new ReboundSpring(com.facebook.rebound.AndroidSpringLooperFactory.createSpringLooper());
    }

    private ReboundSpring(SpringLooper springLooper) {
        super(springLooper);
    }
}
