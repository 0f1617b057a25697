// Stand-in for the Flutter host's platform-views controller, which only a Flutter app provides: the
// view factories registered by type (a.a), the context (c), the live platform views (i) and their
// wrappers (j) by view id, and the touch events the host has kept for replay, by event id (k).
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.HashMap;

public class PlatformViewsController2 {
    public final Factories a = new Factories();
    public final Context c;
    public final SparseArray<PlatformView> i = new SparseArray<>();
    public final SparseArray<bd.b_2> j = new SparseArray<>();
    public final KeptEvents k = new KeptEvents();

    public PlatformViewsController2(Context context) {
        this.c = context;
    }

    public static final class Factories {
        public final HashMap<String, md.w_2> a = new HashMap<>();
    }

    public static final class KeptEvents {
        public final HashMap<Long, MotionEvent> a = new HashMap<>();

        /** Takes out the event kept under the id, or null. */
        public MotionEvent c(wc.a0_2 id) {
            return a.remove(id.a);
        }
    }
}
