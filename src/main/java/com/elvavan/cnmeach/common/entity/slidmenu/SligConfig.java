package com.elvavan.cnmeach.common.entity.slidmenu;

/**
 * How a title-bar screen shows its side badges: RIGHT is the default, NON turns both off
 * (TitleBarActivity.setSligConfig).
 */
public enum SligConfig {
    NON,
    RIGHT;
}
