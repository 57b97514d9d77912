/*
 * Creates and checks SHA1-with-RSA signatures over text, with keys and signatures passed as Base64
 * strings. Both methods catch and print every error, so a failure shows only in the return value.
 */
package com.syrenex.huilife.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSignature {

    /**
     * privateKeyStr must be a Base64 PKCS#8 key, and source is encoded with charSet before
     * signing. Returns the Base64 signature, or null if any step throws, such as on a bad key or
     * an unknown charset.
     */
    public static String sign(String source, String privateKeyStr, String charSet) {
        String signature = null;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec( Base64Utils.decode(privateKeyStr) );
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            Signature signatureChecker = Signature.getInstance("SHA1WithRSA");
            signatureChecker.initSign(privateKey);
            signatureChecker.update( source.getBytes(charSet) );
            signature = Base64Utils.encode( signatureChecker.sign() );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * publicKey must be a Base64 X.509 key. A false result means either a signature mismatch or an
     * error while decoding or verifying, and the two cannot be told apart.
     */
    public static boolean verify(String source, String signature, String publicKey, String charSet) {
        boolean isValid = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            byte[] encodedKey = Base64Utils.decode( publicKey );
            PublicKey pubKey = keyFactory.generatePublic( new X509EncodedKeySpec(encodedKey) );
            Signature signatureChecker = Signature.getInstance("SHA1WithRSA");
            signatureChecker.initVerify(pubKey);
            signatureChecker.update( source.getBytes(charSet) );
            isValid = signatureChecker.verify( Base64Utils.decode(signature) );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

}
