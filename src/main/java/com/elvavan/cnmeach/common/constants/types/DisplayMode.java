package com.elvavan.cnmeach.common.constants.types;

/**
 * How a screen is laid out around its content; NON asks for the plain layout with no extra mode.
 */
public enum DisplayMode {
    NON;
}
