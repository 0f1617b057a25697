// Stand-in for the Flutter host's platform view wrapper, which only a Flutter app provides: the layout
// that holds a platform view on screen; a() releases what it drew into, which here is nothing.
package bd;

import android.content.Context;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {
    public b_2(Context context) {
        super(context);
    }

    public void a() {
    }
}
