package com.elvavan.cnmeach.module.wallet;

/**
 * The answer of Alipay's pay(): "resultStatus={CODE};memo={...};result={...}". Only code 9000
 * means paid; a missing or unreadable code is not.
 */
final class AlipayResult {
    static final String PAID = "9000";

    private AlipayResult() {
    }

    /** The resultStatus code, or "" when the answer has none. */
    static String status(String result) {
        if (result == null) {
            return "";
        }
        String key = "resultStatus={";
        int start = result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? "" : result.substring(start, end);
    }

    static boolean isPaid(String result) {
        return PAID.equals(status(result));
    }
}
