package com.elvavan.cnmeach.module.mall;

/**
 * One of my own props (the "prop" extra), opened from my props in the mall or from a notice:
 * the prop screen shows its picture, description and remaining time, where it can be renewed.
 */
public class PropsMyPropInfoDetailActivity extends PropsBuyPropActivity {
}
