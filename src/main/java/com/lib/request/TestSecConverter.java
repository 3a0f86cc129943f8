package com.lib.request;

import java.nio.charset.StandardCharsets;

import app.util.WallpaperUtils;

/**
 * Decodes the store servers' text bodies, which come in the app's transport form (see
 * WallpaperUtils.decryptBytes); a body that is not in that form gives null, so DecryptInterceptor
 * passes it on as it came.
 */
public final class TestSecConverter {
    private TestSecConverter() {
    }

    public static byte[] decrypt(byte[] data) {
        try {
            String plain = WallpaperUtils.decryptBytes(data);
            // The bytes are re-encoded as UTF-8 for the interceptor. A null from decryptBytes also
            // means the body cannot be decoded.
            return plain == null ? null : plain.getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // Plain or short bodies fail the Base64 step.
            return null;
        }
    }
}
