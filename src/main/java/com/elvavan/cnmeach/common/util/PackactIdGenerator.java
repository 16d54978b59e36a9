/*
 * One shared generator, synchronized on its instance, that builds ids from SecureRandom letters
 * and digits followed by a counter.
 */
package com.elvavan.cnmeach.common.util;

import java.security.SecureRandom;

/**
 * 请求包的编号: 随机字母数字, 后面接递增序号, 保证同一进程里不重复.
 */
public class PackactIdGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final PackactIdGenerator INSTANCE = new PackactIdGenerator();

    private final SecureRandom random = new SecureRandom();
    private long counter;

    public static PackactIdGenerator getPackactIdGenerator() {
        return INSTANCE;
    }

    private PackactIdGenerator() {
    }

    /** length 个随机字符 + "-" + 序号 */
    public synchronized String getPackactId(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        // The counter starts at 0, so the first id ends in "-1"; e.g. getPackactId(4) may give
        // "x7Qa-1". A length of 0 gives just "-N".
        return sb.append('-').append(++counter).toString();
    }
}
