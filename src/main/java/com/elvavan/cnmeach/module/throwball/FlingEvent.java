/*
 * A plain public-field holder for one fling: two doubles, the image's final x and y position, and
 * its x and y offsets.
 */
package com.elvavan.cnmeach.module.throwball;

public class FlingEvent {
        public double jX;
        public double jY;
        //图片移动后的x坐标
        public int finaX;
        //图片移动后的y坐标
        public int finaY;
        //x轴偏移量
        public int offSetX;
        //y轴偏移量
        public int offSetY;
    }
