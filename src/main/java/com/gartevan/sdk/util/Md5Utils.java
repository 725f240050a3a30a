/*
 * Hashes a string with MD5 and renders the digest as uppercase hex, two characters per byte; md5
 * returns null when hashing throws.
 */
package com.gartevan.sdk.util;

import java.security.MessageDigest;

public class Md5Utils {

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking before shifting keeps the index in 0 to 15 despite sign extension: byte -1
            // gives F and then F.
            stringBuilder.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4));
            stringBuilder.append("0123456789ABCDEF".charAt(b & 0x0F));
        }

        return stringBuilder.toString();
    }

    public static String md5(String param) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(param.getBytes());

            return toHexString(instance.digest());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


}
