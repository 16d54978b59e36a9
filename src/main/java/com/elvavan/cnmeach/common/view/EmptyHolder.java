/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.elvavan.cnmeach.common.view;

class EmptyHolder {
    EmptyHolder() {
    }
}
