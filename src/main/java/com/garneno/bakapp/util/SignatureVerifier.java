/*
 * Checks a SHA1withRSA signature. The Base64 public key is decoded into an X.509 key, the
 * content's UTF-8 bytes are fed to the verifier, and the Base64-decoded signature is checked
 * against them.
 */
package com.garneno.bakapp.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 签名认证 SignatureVerifier
 */
public final class SignatureVerifier {
    /**
     * 验证签名
     * 
     * @param content
     *            签名内容
     * @param signature
     *            签名字串
     * @param publicKey
     *            公钥
     * @return 认证结果
     */
    public static boolean verifySignature(String content, String signature, String publicKey) {
        boolean result;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Codec.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initVerify(pubKey);
            signet.update(content.getBytes("utf-8"));
            result = signet.verify(Base64Codec.decode(signature));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
