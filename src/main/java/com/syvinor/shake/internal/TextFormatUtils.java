package com.syvinor.shake.internal;

import com.google.gson.Gson;

import java.io.EOFException;

public abstract class TextFormatUtils {
    // Inspects at most 16 code points of the first 64 bytes for control characters.
    public static boolean isPrintableBuffer(qf.i_2 buffer) {
        try {
            qf.i_2 prefix = new qf.i_2();
            long byteCount = buffer.b;
            // Only the first 64 bytes are copied. Larger buffers are judged by that prefix alone.
            if (byteCount >= 64) {
                byteCount = 64;
            }
            buffer.r(0L, byteCount, prefix);
            for (int i = 0; i < 16 && !prefix.S(); i++) {
                int codePoint = prefix.F0();
                // Whitespace controls such as tab and newline are allowed. Any other ISO control
                // code point marks the text non-printable.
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
        qf.i_2 buffer = new qf.i_2();
        buffer.J0(bytes);
        return isPrintableBuffer(buffer);
    }

    public static long jsonByteLength(Object obj) {
        // Counts bytes, not characters. On Android's UTF-8 default, the JSON "é" is 3 characters
        // but 4 bytes.
        return new Gson().toJson(obj).getBytes().length;
    }
}
