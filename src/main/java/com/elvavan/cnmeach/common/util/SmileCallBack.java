package com.elvavan.cnmeach.common.util;

/**
 * 表情面板里点了一个表情. pagetype 为点击所在页的种类: SmileLayoutInitUtil.PAGE_SMILEY(2) 为普通表情.
 * smileID 为表情序号: 小于 smilenames.length 的是有名字的表情, 其余依次是 {00} {01} ...
 */
public abstract class SmileCallBack {

    public int pagetype;

    public abstract void getSmileID(int smileID);
}
