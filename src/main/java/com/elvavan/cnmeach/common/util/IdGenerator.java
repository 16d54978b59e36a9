/*
 * Singleton that hands out message ids by delegating to PackactIdGenerator, passing length through
 * unchanged.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 本机生成的消息编号, 同 PackactIdGenerator.
 */
public class IdGenerator {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final IdGenerator INSTANCE = new IdGenerator();

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    private IdGenerator() {
    }

    public String nextId(int length) {
        return PackactIdGenerator.getPackactIdGenerator().getPackactId(length);
    }
}
