// Stand-in for the Flutter host's view, which only a Flutter app provides: the Android view a
// Flutter screen draws in, whose pointer icon the mouse cursor sets.
package wc;

import android.content.Context;
import android.view.View;

public class n_2 extends View implements hd.b_2 {
    public n_2(Context context) {
        super(context);
    }
}
