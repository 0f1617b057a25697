/*
 * Tracks Views through weak references, so being tracked does not keep a View alive, and entries
 * are compared by identity. getViews returns a fresh list of the Views still reachable. It skips,
 * but does not remove, entries whose View has been collected; only clear() empties the backing
 * list wholesale.
 */
package com.syvinor.shake.internal;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ViewTracker {
    private final ArrayList<WeakReference<View>> views = new ArrayList<>();

    public final void addViews(View... views) {
        Intrinsics.checkNotNullParameter(views, "views");
        for (View view : views) {
            // Duplicates are skipped even within one call, because each view is added before the
            // next one is checked.
            if (!containsView(view)) {
                this.views.add(new WeakReference<>(view));
            }
        }
    }

    public final void clear() {
        this.views.clear();
    }

    public final boolean containsView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Iterator<WeakReference<View>> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            // Comparison is by identity, so an equal but distinct View counts as absent.
            if (iterator.next().get() == view) {
                return true;
            }
        }
        return false;
    }

    public final List<View> getViews() {
        ArrayList<View> list = new ArrayList<>();
        Iterator<WeakReference<View>> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next().get();
            if (view != null) {
                list.add(view);
            }
        }
        return list;
    }

    public final void removeViews(View... views) {
        Intrinsics.checkNotNullParameter(views, "views");
        for (View view : views) {
            ListIterator<WeakReference<View>> listIterator = this.views.listIterator();
            Intrinsics.checkNotNullExpressionValue(listIterator, "this.views.listIterator()");
            while (listIterator.hasNext()) {
                // Removes every entry that refers to the view, though addViews keeps at most one.
                if (listIterator.next().get() == view) {
                    listIterator.remove();
                }
            }
        }
    }
}
