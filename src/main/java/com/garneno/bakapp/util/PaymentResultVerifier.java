/*
 * Checks the RSA signature in a payment result string and returns 2 when it verifies, 1 when the
 * sign type is not RSA or the signature fails, and 0 when any parsing step throws.
 */
package com.garneno.bakapp.util;

import org.json.JSONObject;

public final class PaymentResultVerifier {
    private String resultData;

    public PaymentResultVerifier(String resultData) {
        this.resultData = resultData;
    }

    /**
     * Verify the signature of the content.
     */
    public final int verifySignature() {
        try {
            JSONObject jsonResponse = UiHelper.parseParams(resultData, ";");
            String partnerId = jsonResponse.getString("result");
            // The result value carries one wrapping character at each end, which substring(1,
            // length - 1) strips before splitting on '&'.
            String newMessage = partnerId.substring(1, partnerId.length() - 1);
            int signTypePosition = newMessage.indexOf("&sign_type=");
            // The signed content is everything before "&sign_type="; if that marker is missing,
            // indexOf gives -1, substring throws and the method returns 0.
            String rsaContent = newMessage.substring(0, signTypePosition);
            JSONObject rejectedOrder = UiHelper.parseParams(newMessage, "&");
            String encryptMethod = rejectedOrder.getString("sign_type").replace("\"", "");
            String rsaSign = rejectedOrder.getString("sign").replace("\"", "");
            if (!encryptMethod.equalsIgnoreCase("RSA")
            		|| !SignatureVerifier.verifySignature(rsaContent, rsaSign, LicenseKeys.publicKey)) {
                return 1;
                //"校验失败，签名错误"
            } 
            return 2;//校验成功
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
