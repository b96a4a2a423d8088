package com.torlevo.five.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of a request's JSON; the key is the first 8 bytes of the key text
 * (UTF-8), the result is the cipher bytes as upper-case hex.
 */
public class DesUtil {

    public static String getEncrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        StringBuilder sb = new StringBuilder();
        for (byte b : cipher.doFinal(data.getBytes("UTF-8"))) {
            sb.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return sb.toString();
    }
}
