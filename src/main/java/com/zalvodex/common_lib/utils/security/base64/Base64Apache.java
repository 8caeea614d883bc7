/*
 * One shared Base64 codec built on android.util.Base64. Encoders emit a single line with no
 * breaks, decoders accept the default form, and string variants convert through UTF-8. getInstance
 * returns the same object on every call.
 */
package com.zalvodex.common_lib.utils.security.base64;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Standard-alphabet Base64 without line breaks (the Apache codec's default form), UTF-8 strings. */
public class Base64Apache implements IBase64Util {
    private static final Base64Apache INSTANCE = new Base64Apache();

    private Base64Apache() {
    }

    public static Base64Apache getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] encodeData(byte[] data) {
        // NO_WRAP keeps the output on one line; the DEFAULT flag would insert a newline every 76
        // characters.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    @Override
    public String encodeString(String data) {
        return encodeString(data.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String encodeString(byte[] data) {
        return new String(encodeData(data), StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encodeData(String data) {
        return encodeData(data.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] decodeData(byte[] data) {
        // DEFAULT decoding ignores line breaks and whitespace, so both wrapped and unwrapped input
        // decode.
        return Base64.decode(data, Base64.DEFAULT);
    }

    @Override
    public byte[] decodeData(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    @Override
    public String decodeString(String data) {
        // The decoded bytes are read as UTF-8; byte runs that are not valid UTF-8 become
        // replacement characters.
        return new String(decodeData(data), StandardCharsets.UTF_8);
    }

    @Override
    public String decodeString(byte[] data) {
        return new String(decodeData(data), StandardCharsets.UTF_8);
    }
}
