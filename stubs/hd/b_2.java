// Stand-in for the Flutter host's mouse cursor target, which only a Flutter app provides: the view
// whose pointer icon the cursor kind sets.
package hd;

import android.view.PointerIcon;

public interface b_2 {
    void setPointerIcon(PointerIcon icon);
}
