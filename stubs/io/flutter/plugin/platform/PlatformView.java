// Stand-in for the Flutter host's platform view, which only a Flutter app provides: an Android view
// that a Flutter screen embeds, and its disposal (b).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void b();
}
