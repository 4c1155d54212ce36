/*
 * Holds a public key as Base64 text built from three concatenated string literals.
 */
package com.garneno.bakapp.util;

/** RSA公钥 */
public final class LicenseKeys {

    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvOKrxJ+0qsUI8DvTPysJ7vA7CxMJOQwpULkTR"
            + " KY6Ec9ooQ7ohj550fBLaY6w7MQPW/wH3PAhqv87D8Z9DO3tZJvvHMVZ7rjo/oA5Q+oMfXd2TB2Ak"
            + " 8l8ym1pqEBbne3WjNjrgi5oJXZ4mIs5qKI3dTRTZMsTLioCb2wmHWKQVIwIDAQAB";
}
