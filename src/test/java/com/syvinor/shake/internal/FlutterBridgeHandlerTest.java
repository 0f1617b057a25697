/*
 * Checks FlutterBridgeHandler in several roles, each built around a different object passed to its
 * constructor: binary messages on named channels, accessibility messages, platform views and the
 * mouse cursor. Messages go in as ByteBuffers made by utf8, and replies are read back with text.
 * What reaches the Android side (accessibility events, touches, layout direction and pointer icon)
 * is recorded and compared with expected values. For platform views, a factory for "shake/map" is
 * put into a PlatformViewsController2 before any view is created.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ByteBuffer utf8(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(ByteBuffer buffer) {
        // A null buffer becomes null, so a send that gets no reply shows up as a null entry;
        // decoding consumes the buffer's remaining bytes.
        return buffer == null ? null : StandardCharsets.UTF_8.decode(buffer).toString();
    }

    @Test
    public void messageReachesItsChannelsHandlerAndTheReplyComesBack() throws Exception {
        FlutterBridgeHandler messenger = new FlutterBridgeHandler(new yc.l_2());
        messenger.j("shake/echo", (message, reply) -> reply.reply(utf8(text(message).toUpperCase())));
        List<String> replies = new ArrayList<>();
        messenger.a("shake/echo", utf8("ping"), reply -> replies.add(text(reply)));
        messenger.a("shake/none", utf8("ping"), reply -> replies.add(text(reply)));
        messenger.j("shake/echo", null);
        messenger.a("shake/echo", utf8("ping"), reply -> replies.add(text(reply)));
        // One reply per send, in order: "PING" from the uppercasing lambda, then null for
        // "shake/none", which has no lambda, then null for "shake/echo" once null takes its
        // lambda's place.
        assertEquals(Arrays.asList("PING", null, null), replies);

        // A handler on a task queue answers from the queue's thread.
        messenger.b("shake/queued", (message, reply) -> reply.reply(utf8(Thread.currentThread().getName())),
                messenger.c(new fd.f_2()));
        CompletableFuture<String> queued = new CompletableFuture<>();
        messenger.a("shake/queued", utf8("which thread"), reply -> queued.complete(text(reply)));
        // The CompletableFuture carries the reply across threads. get waits at most 5 s, so a
        // reply that never comes fails the test instead of hanging it.
        assertEquals("flutter-task-queue", queued.get(5, TimeUnit.SECONDS));
    }

    private static HashMap<String, Object> accessibilityMessage(String type, int nodeId) {
        HashMap<String, Object> message = new HashMap<>();
        message.put("type", type);
        message.put("nodeId", nodeId);
        return message;
    }

    @Test
    public void accessibilityMessagesSendEventsOnlyWithABridgeAndAlwaysReplyNull() {
        List<AccessibilityEvent> sent = new ArrayList<>();
        // View.sendAccessibilityEvent passes events up through the parent's
        // requestSendAccessibilityEvent, so overriding that method captures whatever root sends.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
                sent.add(event);
                return true;
            }
        };
        View root = new View(context);
        parent.addView(root);
        s8.t channel = new s8.t();
        FlutterBridgeHandler handler = new FlutterBridgeHandler(channel);
        List<Object> replies = new ArrayList<>();

        // Before any AccessibilityBridge is involved, a tap produces no event.
        handler.e(accessibilityMessage("tap", 7), replies::add);
        assertTrue(sent.isEmpty());

        channel.c = new FlutterBridgeHandler(new AccessibilityBridge(root));
        // With an AccessibilityBridge on root in place, tap, focus and longPress give clicked,
        // focused and long-clicked events in that order. scroll gives none, so exactly three
        // events are captured.
        handler.e(accessibilityMessage("tap", 7), replies::add);
        handler.e(accessibilityMessage("focus", 7), replies::add);
        handler.e(accessibilityMessage("longPress", 7), replies::add);
        handler.e(accessibilityMessage("scroll", 7), replies::add);
        assertEquals(Arrays.asList(AccessibilityEvent.TYPE_VIEW_CLICKED, AccessibilityEvent.TYPE_VIEW_FOCUSED,
                AccessibilityEvent.TYPE_VIEW_LONG_CLICKED), Arrays.asList(sent.get(0).getEventType(),
                sent.get(1).getEventType(), sent.get(2).getEventType()));
        assertEquals(3, sent.size());
        // All five messages reply null, including the one sent before the bridge and the scroll.
        assertEquals(Arrays.asList(null, null, null, null, null), replies);
    }

    /**
     * Only viewId, keptId, x and y vary between calls; every other value is fixed.
     */
    private static ed.i_2 touch(int viewId, long keptId, double x, double y) {
        ed.i_2 touch = new ed.i_2();
        touch.a = viewId;
        touch.b = 0L;
        touch.c = 10L;
        touch.d = MotionEvent.ACTION_DOWN;
        touch.e = 1;
        touch.f = Arrays.asList(Arrays.asList(0, MotionEvent.TOOL_TYPE_FINGER));
        touch.g = Arrays.asList(Arrays.asList(0.0, 1.0, 1.0, 2.0, 2.0, 2.0, 2.0, x, y));
        touch.p = keptId;
        return touch;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void platformViewIsCreatedTouchedAndDisposed() {
        PlatformViewsController2 controller = new PlatformViewsController2(context);
        View view = new View(context);
        List<MotionEvent> touches = new ArrayList<>();
        // Copies each event with obtain, because the dispatched event can be recycled after the
        // listener returns.
        view.setOnTouchListener((v, event) -> touches.add(MotionEvent.obtain(event)));
        List<Object> made = new ArrayList<>();
        // The anonymous factory records the argument it is given, decoded by text, and its other
        // override records "disposed". It always returns the same view, so that view can be
        // checked by identity.
        controller.a.a.put("shake/map", new md.w_2(FlutterBridgeHandlerTest::text) {
            @Override
            public PlatformView a(Object args) {
                made.add(args);
                return new PlatformView() {
                    @Override
                    public View getView() {
                        return view;
                    }

                    @Override
                    public void b() {
                        made.add("disposed");
                    }
                };
            }
        });
        FlutterBridgeHandler views = new FlutterBridgeHandler(controller);
        ed.j_2 request = new ed.j_2();
        request.a = 3;
        request.b = "shake/map";
        request.c = View.LAYOUT_DIRECTION_RTL;
        request.d = utf8("zoom=4");
        views.createPlatformView(request);
        // The view is found by identity under id 3, and it takes the RTL direction that came with
        // the request.
        assertSame(view, controller.i.get(3).getView());
        assertEquals(View.LAYOUT_DIRECTION_RTL, view.getRawLayoutDirection());
        views.setViewDirection(3, View.LAYOUT_DIRECTION_LTR);
        assertEquals(View.LAYOUT_DIRECTION_LTR, view.getRawLayoutDirection());

        // Density 2: x 100 becomes 200. A kept event is moved so its pointer lands there.
        views.sendTouchEvent(touch(3, 99, 100.0, 50.0));
        controller.k.a.put(100L, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20f, 10f, 0));
        views.sendTouchEvent(touch(3, 100, 100.0, 50.0));
        // Both touches reach the view: the first as sent, the second as the kept ACTION_MOVE
        // event. Each lands at (200, 100), that is (100, 50) times 2.
        assertEquals(2, touches.size());
        assertEquals(MotionEvent.ACTION_DOWN, touches.get(0).getAction());
        assertEquals(MotionEvent.ACTION_MOVE, touches.get(1).getAction());
        for (MotionEvent event : touches) {
            assertEquals(200f, event.getX(), 0.01f);
            assertEquals(100f, event.getY(), 0.01f);
        }

        // The view and a wrapper are put into screen so that their removal on disposal shows as a
        // child count of 0.
        FrameLayout screen = new FrameLayout(context);
        screen.addView(view);
        bd.b_2 wrapper = new bd.b_2(context);
        screen.addView(wrapper);
        controller.j.put(3, wrapper);
        views.disposePlatformView(3);
        // The factory saw "zoom=4" at creation, and disposal was recorded after it.
        assertEquals(Arrays.asList("zoom=4", "disposed"), made);
        assertNull(controller.i.get(3));
        assertNull(controller.j.get(3));
        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void platformViewOfAnUnregisteredTypeIsRefused() {
        PlatformViewsController2 controller = new PlatformViewsController2(context);
        ed.j_2 request = new ed.j_2();
        request.a = 3;
        request.b = "shake/unknown";
        // An unknown type throws IllegalStateException and leaves the controller's view count at
        // 0.
        assertThrows(IllegalStateException.class, () -> new FlutterBridgeHandler(controller).createPlatformView(request));
        assertEquals(0, controller.i.size());
    }

    @Test
    public void cursorKindSetsItsPointerIconAndAnUnknownKindTheDefault() {
        wc.n_2 view = new wc.n_2(context);
        FlutterBridgeHandler cursor = new FlutterBridgeHandler(new v4.l_2(null, view, 0));
        // "text" maps to TYPE_TEXT, and the unknown "sparkles" falls back to TYPE_DEFAULT.
        cursor.setCursorIcon("text");
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_TEXT), view.getPointerIcon());
        cursor.setCursorIcon("sparkles");
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT), view.getPointerIcon());
    }
}
