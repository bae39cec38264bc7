/*
 * Derives a short key from the client ids. They are joined into one string, hashed with MD5,
 * written as hex, read back as a number and re-encoded in base 62; toHex and toBase62 are the two
 * encoding stages.
 */
package com.huawei.agconnect.function.impl.util;

import androidx.annotation.NonNull;

import com.huawei.agconnect.common.api.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

/**
 * Hash util class
 *
 */
public class HashUtil {
    public static final BigInteger BASE = new BigInteger(String.valueOf(62));
    public static final BigInteger MAX_DIGIT = BASE.subtract(new BigInteger("1"));

    /**
     * To hash specified cpId, productId to function full name
     *
     * @param cpId        Corporate id
     * @param productId   Product id
     * @return hashed string
     */
    public static String hashAgcKey(@NonNull String cpId, @NonNull String productId) {
        // For example, ids a and b give the source string agc:a@b before hashing.
        return hashString(MessageFormat.format("agc:{0}@{1}", cpId, productId));
    }

    public static String hashString(String source) {
        String hashed;
        byte[] digest = new byte[0];
        try {
            digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.e("HashUtil", "UnsupportedEncodingException");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("HashUtil", "NoSuchAlgorithmException");
        }

        hashed = toHex(digest);
        // Parsing unsigned hex as base 16 yields a non-negative number, which the digit loop in
        // toBase62 relies on.
        BigInteger toBase62 = new BigInteger(hashed, 16);
        hashed = toBase62(toBase62);

        return hashed;
    }

    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            // Pads single-digit bytes so each byte takes exactly two characters: 10 gives 0a and
            // 255 gives ff.
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    public static String toBase62(BigInteger input) {
        String alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        BigInteger decimal = input;
        BigInteger alphabetDecimalBase = new BigInteger(String.valueOf(alphabet.length()));
        BigInteger maxValue = alphabetDecimalBase.subtract(new BigInteger("1"));
        StringBuilder toBase62 = new StringBuilder();

        // Repeated division emits the least significant digit first, which is why the builder is
        // reversed at the end. For 125, 125 mod 62 is 1, giving 1; then 2 is left and appended,
        // and reversing gives 21.
        while (decimal.compareTo(maxValue) > 0) {
            BigInteger currDecimal = decimal.divide(alphabetDecimalBase);
            BigInteger remainder = decimal.mod(alphabetDecimalBase);

            toBase62.append(alphabet.charAt(remainder.intValue()));
            decimal = currDecimal;
        }

        // The last quotient is always appended, so zero encodes as 0.
        toBase62.append(alphabet.charAt(decimal.intValue()));

        return toBase62.reverse().toString();
    }
}
