/*
 * Signs a string with an RSA private key. The key is given as Base64 PKCS#8, and the signature is
 * SHA1withRSA over the content's UTF-8 bytes. Any failure returns null.
 */
package alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名: 用商户的 RSA 私钥(PKCS8, Base64)对订单信息做 SHA1withRSA 签名.
 */
public class SignUtils {

    /** content 的签名(Base64); 私钥不对时返回 null */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line, with no line breaks inside the
            // value.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
