/*
 * Computes a SHA-1 digest with MessageDigest and writes it out byte by byte as a 40-character hex
 * string; null data throws at getBytes.
 */
package com.ralnonia.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes passwords before they are sent.
 */
public class EncryptionUtil {

    /**
     * Returns the SHA-1 digest of the UTF-8 bytes of data as lowercase hex.
     */
    public static String getSHA1EncryptionData(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(data.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff gives a value from 0 to 255 and %02x pads it to two digits, so
                // byte 0x0a becomes "0a" and the 20 digest bytes make 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this checked exception is turned into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
