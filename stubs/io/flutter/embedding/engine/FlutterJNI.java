// Stand-in for the Flutter host's engine bridge, which only a Flutter app provides: just the members
// DelayedAction and FlutterBridgeHandler call. A plain instance is not attached to any engine; the
// code point queries are answered from Android's Unicode properties.
package io.flutter.embedding.engine;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

public class FlutterJNI {
    public boolean isAttached() {
        return false;
    }

    public void unregisterTexture(long textureId) {
    }

    public boolean isCodePointEmoji(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI);
    }

    public boolean isCodePointVariantSelector(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.VARIATION_SELECTOR);
    }
}
