// Stand-in for the Flutter host's cursor table, which only a Flutter app provides: the cursor kinds
// the Dart side names, each with the Android pointer icon type that shows it (the plain kinds only;
// any other kind falls back to the default icon in FlutterBridgeHandler).
package hd;

import android.view.PointerIcon;

import java.util.HashMap;

public final class a_2 extends HashMap<String, Integer> {
    public a_2() {
        put("basic", PointerIcon.TYPE_ARROW);
        put("click", PointerIcon.TYPE_HAND);
        put("text", PointerIcon.TYPE_TEXT);
    }
}
