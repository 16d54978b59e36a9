/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the password bytes
 * as both key and IV, and carries the ciphertext as Base64 text through Base64Codec.
 */
package net.calnovan;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES密码加解密工具类。
 * 
 */
public class DesCipherUtil {
    
    /**
     * 加密字符串。
     * 
     * @param src
     *            将要加密的数据
     * @param password
     *            加密的密钥
     * @return String
     * @throws Exception
     *             加密出错
     */
    public static String encrypt(String src, String password) throws Exception {
        // For DES/CBC the IV must be 8 bytes, so the password must encode to exactly 8 bytes in
        // the platform charset or init fails.
        IvParameterSpec zeroIv = new IvParameterSpec(password.getBytes());
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
        // PKCS5 padding rounds up to the 8-byte block: an 8-byte input gives 16 cipher bytes,
        // which encode to 24 Base64 characters.
        byte[] bb = cipher.doFinal(src.getBytes());
        return Base64Codec.encode(bb);
    }

    /**
     * 解密字符串。
     * 
     * @param src
     *            将要解密的字符串
     * @param password
     *            解密的密钥
     * @return String
     * @throws Exception
     *             解密出错
     */
    public static String decrypt(String src, String password) throws Exception {
        // Base64Codec.decode skips characters at or below space, so the CRLF breaks that encode
        // inserts every 60 characters do not disturb decoding.
        byte[] bb = new Base64Codec().decode(src);
        IvParameterSpec zeroIv = new IvParameterSpec(password.getBytes());
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "DES");
        Cipher cipher1 = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher1.init(Cipher.DECRYPT_MODE, key, zeroIv);
        return new String(cipher1.doFinal(bb));
    }
}
