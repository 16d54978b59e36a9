package net.calnovan;

import java.io.ByteArrayOutputStream;

/**
 * 编码解码工具类。
 * 
 */
public class Base64Codec {
    final static char[] ALPHABET = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz"
            + "0123456789+/").toCharArray();

    /**
     * 编码。
     * 
     * @param bytes
     *            byte[]
     * @return String
     */
    public static String encode(byte[] bytes) {
        return encodeTo(bytes, 0, bytes.length, null).toString();
    }

    /**
     * 编码
     * 
     * @param bytes
     *            将要被编码的字节数组
     * @param start
     *            被编码字节数组的起始位置
     * @param len
     *            被编码字节数组的字节数
     * @param saveTo
     *            准备保存编码后字符的StringBuffer(可以是null)
     * @return 包含编码后字符的StringBuffer
     */
    public static StringBuffer encodeTo(byte[] bytes, int start, int len, StringBuffer saveTo) {
        if (saveTo == null) {
            // Approximate guess of the final size, plus a wee bit:
            saveTo = new StringBuffer(bytes.length * 3 / 2);
        }

        int eob = start + len;
        int i = start;
        int column = 0;
        for (i = start; i <= eob - 3; i += 3) {
            int val = ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8)
                    | (bytes[i + 2] & 0xff);
            saveTo.append(ALPHABET[(val >> 18) & 0x3f]);
            saveTo.append(ALPHABET[(val >> 12) & 0x3f]);
            saveTo.append(ALPHABET[(val >> 6) & 0x3f]);
            saveTo.append(ALPHABET[val & 0x3f]);
            column++;
            if (column >= 15) {
                saveTo.append("\r\n");
                column = 0;
            }
        }

        // required padding at i = end - 2 if the length-to-encode
        // is not a multiple of 3. Padding byte is 0x00.
        if (i == start + len - 2) {
            int val = ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8);
            saveTo.append(ALPHABET[(val >> 18) & 0x3f]);
            saveTo.append(ALPHABET[(val >> 12) & 0x3f]);
            saveTo.append(ALPHABET[(val >> 6) & 0x3f]);
            saveTo.append("=");
        } else if (i == start + len - 1) {
            int val = (bytes[i] & 0xff) << 16;
            saveTo.append(ALPHABET[(val >> 18) & 0x3f]);
            saveTo.append(ALPHABET[(val >> 12) & 0x3f]);
            saveTo.append("==");
        }

        return saveTo;
    }// encodeTo()

    static int charToIndex(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        } else if (ch >= 'a' && ch <= 'z') {
            return ch - 'a' + 26;
        } else if (ch >= '0' && ch <= '9') {
            return ch - '0' + 26 + 26;
        }
        switch (ch) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
        }
        throw new RuntimeException(new StringBuffer("unexpected code: ").append(ch).toString());
    }// charToIndex

    /**
     * 解码
     */
    public static byte[] decode(String base64Str) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = 0;

        int len = base64Str.length();

        while (true) {
            while (i < len && base64Str.charAt(i) <= ' ') {
                i++;
            }
            if (i == len)
                break;
            /*
             * We'll assume this is is padded to standards, and not worry
             * about the possibility that the alphabet's last two characters
             * might be something other than '+' and '/'
             */
            int tri = (charToIndex(base64Str.charAt(i)) << 18)
                    + (charToIndex(base64Str.charAt(i + 1)) << 12)
                    + (charToIndex(base64Str.charAt(i + 2)) << 6)
                    + (charToIndex(base64Str.charAt(i + 3)));

            baos.write((tri >> 16) & 255);
            if (base64Str.charAt(i + 2) == '=')
                break;
            baos.write((tri >> 8) & 255);
            if (base64Str.charAt(i + 3) == '=')
                break;
            baos.write(tri & 255);

            i += 4;
        }
        return baos.toByteArray();
    }
}
