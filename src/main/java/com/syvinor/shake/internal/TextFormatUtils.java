/*
 * Helpers that judge whether bytes or a string look like text, and that measure an object's JSON
 * size in bytes.
 */
package com.syvinor.shake.internal;

import com.google.gson.Gson;

import java.io.EOFException;

import okio.Buffer;

public abstract class TextFormatUtils {
    // Inspects at most 16 code points of the first 64 bytes for control characters.
    public static boolean isPrintableBuffer(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size();
            if (byteCount >= 64) {
                byteCount = 64;
            }
            // Copying into a separate buffer leaves the caller's buffer unread.
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                // A newline or tab passes because it is whitespace, while a NUL byte returns
                // false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException unused) {
            return false;
        }
    }

    public static boolean isPrintableText(String str) {
        byte[] bytes = str.getBytes();
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return isPrintableBuffer(buffer);
    }

    public static long jsonByteLength(Object obj) {
        // Uses the platform default charset, as isPrintableText does; for the string "ab", Gson
        // writes it with its quotes, giving 4 bytes.
        return new Gson().toJson(obj).getBytes().length;
    }
}
