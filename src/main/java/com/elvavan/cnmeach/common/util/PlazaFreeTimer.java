package com.elvavan.cnmeach.common.util;

/**
 * 广场小游戏的免费次数(服务器给的, 本次登录内有效). 退出登录时 stopTimer 清零.
 */
public class PlazaFreeTimer {

    /** 剩余免费次数 */
    public static int TEMP_TATOLCOUNT;

    public static void stopTimer() {
        TEMP_TATOLCOUNT = 0;
    }
}
