// Stand-in for the Flutter host's accessibility bridge, which only a Flutter app provides: it sends
// accessibility events for the Flutter screen's semantic nodes through its root view (a).
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityBridge {
    public final View a;

    public AccessibilityBridge(View rootView) {
        this.a = rootView;
    }

    /** A new event of the given type whose source is the node with the given id. */
    public AccessibilityEvent d(int nodeId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, nodeId);
        return event;
    }

    /** Sends the event up from the root view, as the root view's own events go. */
    public void h(AccessibilityEvent event) {
        ViewParent parent = a.getParent();
        if (parent != null) {
            parent.requestSendAccessibilityEvent(a, event);
        }
    }

    public void g(int nodeId, int eventType) {
        h(d(nodeId, eventType));
    }
}
