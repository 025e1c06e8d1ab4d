// A stand-in for com.lorreno.common.crypt.Encrypter, the camera SDK's native key derivation (not served).
package com.lorreno.common.crypt;

import java.nio.charset.StandardCharsets;

/**
 * computeSecretKey hands the key material back unchanged: the stand-in player decrypts nothing.
 */
public class Encrypter {
    private boolean initialised;

    public void initEncrypter(int mode) {
        initialised = true;
    }

    public boolean computeSecretKey(String key, byte[] out, int[] outLen) {
        if (!initialised || key == null || out == null || outLen == null || outLen.length == 0) return false;
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > out.length) return false;
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        outLen[0] = bytes.length;
        return true;
    }

    public void destroyEncrypter() {
        initialised = false;
    }
}
