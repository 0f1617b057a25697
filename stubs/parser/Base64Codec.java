// Stand-in for engine.io-client's base-64 decoding table (io.socket.engineio.parser.Base64, private
// there): each alphabet character's value, -2 for the padding '=', -1 for any other byte.
package parser;

import java.util.Arrays;

public final class Base64Codec {
    public static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            DECODE_TABLE[alphabet.charAt(i)] = i;
        }
        DECODE_TABLE['='] = -2;
    }

    private Base64Codec() {
    }
}
