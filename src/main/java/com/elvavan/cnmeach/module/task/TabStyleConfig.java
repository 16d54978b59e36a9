package com.elvavan.cnmeach.module.task;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 页签文字随翻页在选中/未选中的颜色和大小之间渐变 (setColor/setSize 设定).
 */
public class TabStyleConfig extends OnTransitionTextListener {
}
