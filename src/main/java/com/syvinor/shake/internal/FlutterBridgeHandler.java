/*
 * Holds one delegate object and implements many callback interfaces over it. Each method casts the
 * delegate to the one type it needs, so only the methods that match the object given at
 * construction work, and the rest throw ClassCastException. The groups are: message forwarding,
 * accessibility messages, a renderer callback, a Retrofit call adapter, reconnect results, cursor
 * icons, code-point checks and a buffering event. Platform views are kept by id in the
 * controller's SparseArray i: createPlatformView fills it, disposePlatformView empties it, and the
 * touch, focus and direction methods look ids up in it.
 */
package com.syvinor.shake.internal;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FlutterBridgeHandler implements CompletionCallback, fd.g_2, fd.b_2, xc.i_2, retrofit2.CallAdapter, e2.b0_2, u5.b_2 {
  /**
   * Its runtime type decides which methods may be called. get and responseType hand it back
   * unchanged.
   */
  public final Object delegate;

  public FlutterBridgeHandler() {
    // The no-argument constructor builds an OkHttp connection pool that keeps up to 5 idle
    // connections, each for up to 5 minutes.
    TimeUnit unit = TimeUnit.MINUTES;
    delegate = new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, unit);
  }

  public FlutterBridgeHandler(Object obj) {
    this.delegate = obj;
  }

  /**
   * True for the character codes of '0' through '9' (48 to 57), '#' (35) and '*' (42). For
   * example, 'A' (65) gives false.
   */
  public static boolean isDialKey(int c) {
    return (48 <= c && c <= 57) || c == 35 || c == 42;
  }

  /**
   * Resumes the waiting coroutine continuation with the string as its result.
   */
  @Override
  public void completeWith(String result) {
    ((kotlin.coroutines.Continuation) this.delegate).resumeWith(result);
  }

  /**
   * b, c, i, j and a all pass straight through to the delegate. i and j pass null in place of a
   * callback or task queue.
   */
  @Override
  public void b(String channel, fd.d_2 handler, fd.TaskQueue taskQueue) {
    ((yc.l_2) this.delegate).b(channel, handler, taskQueue);
  }

  @Override
  public fd.TaskQueue c(fd.f_2 options) {
    return ((yc.l_2) this.delegate).c(options);
  }

  /**
   * Handles one accessibility message and replies null on every path that does not throw,
   * including when no accessibility handler is attached (channel.c is null).
   */
  @Override
  public void e(Object message, v4.e_2 reply) {
    s8.t channel = (s8.t) this.delegate;
    if (channel.c == null) {
      reply.g(null);
      return;
    }
    // The message is a map holding a "type" string and a "data" map. Unknown types fall through to
    // the null reply and have no other effect.
    HashMap map = (HashMap) message;
    String type = (String) map.get("type");
    HashMap data = (HashMap) map.get("data");
    switch (type) {
      case "tooltip": {
        String text = (String) data.get("message");
        if (text != null) {
          FlutterBridgeHandler handler = (FlutterBridgeHandler) channel.c;
          // no tooltip event is sent from API 28 on
          if (Build.VERSION.SDK_INT < 28) {
            AccessibilityBridge bridge = (AccessibilityBridge) handler.delegate;
            // Builds the event with bridge.d, adds the tooltip text and sends it through bridge.h.
            // A missing message text does nothing.
            AccessibilityEvent event = bridge.d(0, 32);
            event.getText().add(text);
            bridge.h(event);
          }
        }
        break;
      }
      case "announce": {
        String text = (String) data.get("message");
        if (text != null) {
          FlutterBridgeHandler handler = (FlutterBridgeHandler) channel.c;
          // From API 36 the announcement still happens, but a deprecation warning is logged first.
          if (Build.VERSION.SDK_INT >= 36) {
            Log.w("AccessibilityBridge", "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
          }
          ((AccessibilityBridge) handler.delegate).a.announceForAccessibility(text);
        }
        break;
      }
      case "tap": {
        // Unlike tooltip and announce, the node id comes from the top-level map, not from data.
        // tap, focus and longPress differ only in the action code passed to g.
        Integer nodeId = (Integer) map.get("nodeId");
        if (nodeId != null) {
          FlutterBridgeHandler handler = (FlutterBridgeHandler) channel.c;
          ((AccessibilityBridge) handler.delegate).g(nodeId, 1);
        }
        break;
      }
      case "focus": {
        Integer nodeId = (Integer) map.get("nodeId");
        if (nodeId != null) {
          FlutterBridgeHandler handler = (FlutterBridgeHandler) channel.c;
          ((AccessibilityBridge) handler.delegate).g(nodeId, 8);
        }
        break;
      }
      case "longPress": {
        Integer nodeId = (Integer) map.get("nodeId");
        if (nodeId != null) {
          FlutterBridgeHandler handler = (FlutterBridgeHandler) channel.c;
          ((AccessibilityBridge) handler.delegate).g(nodeId, 2);
        }
        break;
      }
      default:
        break;
    }
    reply.g(null);
  }

  @Override
  public void f() {
    // Throws NullPointerException if the renderer has no surface yet. Otherwise it tells the
    // renderer's handler about this surface, if a handler exists.
    e2.m_2 renderer = (e2.m_2) this.delegate;
    java.util.Objects.requireNonNull(renderer.o1);
    Surface surface = renderer.o1;
    v4.l_2 eventDispatcher = renderer.d1;
    if ((Handler) eventDispatcher.b != null) {
      // The timestamp is taken before posting, so it records when this callback fired, not when
      // the handler runs the posted task.
      long elapsedRealtime = SystemClock.elapsedRealtime();
      ((Handler) eventDispatcher.b).post(new e2.y_2(eventDispatcher, surface, elapsedRealtime));
    }
    // The flag is set whether or not there was a handler to post to.
    renderer.r1_3 = true;
  }

  @Override
  public void g() {
    ((e2.m_2) this.delegate).O0(0, 1);
  }

  @Override
  public Object get() {
    return this.delegate;
  }

  /**
   * Wraps the call, starts it asynchronously with a callback that receives this adapter and the
   * wrapper, and returns the wrapper at once, before any response arrives.
   */
  @Override
  public Object adapt(retrofit2.Call source) {
    fg.i_2 result = new fg.i_2(source);
    source.enqueue(new fg.BodyCallback(this, 1, result));
    return result;
  }

  @Override
  public void i(ByteBuffer buffer, String channel) {
    ((yc.l_2) this.delegate).a(channel, buffer, null);
  }

  @Override
  public void j(String channel, fd.d_2 handler) {
    ((yc.l_2) this.delegate).b(channel, handler, null);
  }

  @Override
  public Type responseType() {
    return (Type) this.delegate;
  }

  /**
   * Maps a cursor kind name to a system pointer icon and sets that icon on the view held by the
   * delegate.
   */
  public void setCursorIcon(String kind) {
    v4.l_2 cursorHandler = (v4.l_2) this.delegate;
    hd.b_2 view = (hd.b_2) cursorHandler.b;
    // The kind-to-icon map is built on the first call and kept in a static field, so later calls
    // and other instances reuse it. A kind missing from the map falls back to the default icon.
    if (v4.l_2.d == null) {
      v4.l_2.d = new hd.a_2();
    }
    // 1000 is PointerIcon.TYPE_DEFAULT
    int iconType = (Integer) v4.l_2.d.getOrDefault(kind, 1000);
    view.setPointerIcon(PointerIcon.getSystemIcon(((wc.n_2) view).getContext(), iconType));
  }

  /**
   * Required by an implemented interface; does nothing.
   */
  @Override
  public void m() {
  }

  /**
   * Receives the outcome of a reconnect attempt. The delegate must be a RetryRunnable whose target
   * holds the client in field b.
   */
  public void onReconnectResult(Exception error) {
    Object target = this.delegate;
    // On failure, the client's flag e is cleared, m is called on the client, and a
    // "reconnect_error" event carries the exception.
    if (error != null) {
      pd.l_2.r.fine("reconnect attempt error");
      RetryRunnable task = (RetryRunnable) target;
      Object owner = task.target;
      ((pd.l_2) ((pd.d_2) owner).b).e = false;
      ((pd.l_2) ((pd.d_2) owner).b).m();
      ((pd.l_2) ((pd.d_2) task.target).b).b("reconnect_error", error);
    } else {
      pd.l_2.r.fine("reconnect success");
      Object[] args = new Object[1];
      pd.l_2 client = (pd.l_2) ((pd.d_2) ((RetryRunnable) target).target).b;
      od.a_2 reconnection = client.h;
      // The attempt count is read before it is reset. After three tries, for example, the
      // "reconnect" event carries 3 and the counter restarts at 0.
      int attempts = reconnection.d;
      client.e = false;
      reconnection.d = 0;
      args[0] = attempts;
      client.b("reconnect", args);
    }
  }

  /**
   * The per-id methods here and for touch and direction log and return when the id is unknown or
   * its view is null, so a stale id does not throw.
   */
  public void clearPlatformFocus(int viewId) {
    PlatformView platformView = (PlatformView) ((PlatformViewsController2) this.delegate).i.get(viewId);
    if (platformView == null) {
      Log.e("PlatformViewsController2", "Clearing focus on an unknown view with id: " + viewId);
      return;
    }
    View view = platformView.getView();
    if (view == null) {
      Log.e("PlatformViewsController2", "Clearing focus on a null view with id: " + viewId);
      return;
    }
    view.clearFocus();
  }

  public void createPlatformView(ed.j_2 request) {
    PlatformViewsController2 controller = (PlatformViewsController2) this.delegate;
    // The factory is looked up by the request's view type string. An unregistered type throws
    // IllegalStateException before anything is created.
    HashMap factories = controller.a.a;
    String viewType = request.b;
    md.w_2 factory = (md.w_2) factories.get(viewType);
    if (factory == null) {
      throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
    }
    ByteBuffer params = request.d;
    // Creation params are decoded through factory.a only when present; otherwise the factory
    // receives null.
    PlatformView platformView = factory.a(params != null ? factory.a.b(params) : null);
    View view = platformView.getView();
    if (view == null) {
      throw new IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.");
    }
    view.setLayoutDirection(request.c);
    // The view is stored under request.a only after the null-view check passes, so a failed
    // creation leaves no entry. An existing entry with the same id is replaced.
    controller.i.put(request.a, platformView);
  }

  public void disposePlatformView(int viewId) {
    PlatformViewsController2 controller = (PlatformViewsController2) this.delegate;
    PlatformView platformView = (PlatformView) controller.i.get(viewId);
    if (platformView == null) {
      Log.e("PlatformViewsController2", "Disposing unknown platform view with id: " + viewId);
      return;
    }
    // The view is detached from its parent first, so it is off screen before it is disposed.
    if (platformView.getView() != null) {
      View view = platformView.getView();
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
        parent.removeView(view);
      }
    }
    // The id is removed from the map before b runs, so it is freed even if b throws. Such an
    // exception is logged, and disposal goes on to the wrapper.
    controller.i.remove(viewId);
    try {
      platformView.b();
    } catch (RuntimeException e) {
      Log.e("PlatformViewsController2", "Disposing platform view threw an exception", e);
    }
    // If controller.j holds a wrapper view for the same id, it is emptied, has a called, is
    // detached and is dropped from j. Ids without a wrapper skip this step.
    bd.b_2 wrapper = (bd.b_2) controller.j.get(viewId);
    if (wrapper != null) {
      wrapper.removeAllViews();
      wrapper.a();
      ViewGroup parent = (ViewGroup) wrapper.getParent();
      if (parent != null) {
        parent.removeView(wrapper);
      }
      controller.j.remove(viewId);
    }
  }

  /**
   * Both code-point checks ask the engine through FlutterJNI about a single Unicode code point.
   */
  public boolean isEmoji(int codePoint) {
    return ((FlutterJNI) this.delegate).isCodePointEmoji(codePoint);
  }

  public boolean isVariantSelector(int codePoint) {
    return ((FlutterJNI) this.delegate).isCodePointVariantSelector(codePoint);
  }

  public void sendBufferingUpdate(long position) {
    // Sends a single buffered range from 0 to position. For example, position 5000 becomes {event:
    // bufferingUpdate, values: [[0, 5000]]}.
    HashMap map = new HashMap<>();
    map.put("event", "bufferingUpdate");
    map.put("values", Collections.singletonList(Arrays.asList(new Number[]{0, position})));
    ((fd.h_2) this.delegate).c(map);
  }

  public void sendTouchEvent(ed.i_2 touchEvent) {
    PlatformViewsController2 controller = (PlatformViewsController2) this.delegate;
    // Pointer sizes and positions arrive in logical pixels and are multiplied by the display
    // density. For example, x 100.0 at density 2.0 becomes 200.0.
    float density = controller.c.getResources().getDisplayMetrics().density;
    SparseArray platformViews = controller.i;
    int viewId = touchEvent.a;
    PlatformView platformView = (PlatformView) platformViews.get(viewId);
    StringBuilder builder;
    if (platformView == null) {
      builder = new StringBuilder("Sending touch to an unknown view with id: ");
    } else {
      View view = platformView.getView();
      if (view != null) {
        wc.a0_2 eventId = new wc.a0_2(touchEvent.p);
        // A previously recorded MotionEvent for this event id is reused when one exists; otherwise
        // an event is built from the raw fields.
        MotionEvent event = controller.k.c(eventId);
        List pointerData = (List) touchEvent.g;
        ArrayList coordsList = new ArrayList<>();
        for (List values : (List<List>) pointerData) {
          MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
          // Each pointer row holds nine numbers. Orientation, pressure and size stay unscaled;
          // toolMajor, toolMinor, touchMajor, touchMinor, x and y are scaled by density.
          pointerCoords.orientation = (float) ((Double) values.get(0)).doubleValue();
          pointerCoords.pressure = (float) ((Double) values.get(1)).doubleValue();
          pointerCoords.size = (float) ((Double) values.get(2)).doubleValue();
          double scale = density;
          pointerCoords.toolMajor = (float) ((Double) values.get(3) * scale);
          pointerCoords.toolMinor = (float) ((Double) values.get(4) * scale);
          pointerCoords.touchMajor = (float) ((Double) values.get(5) * scale);
          pointerCoords.touchMinor = (float) ((Double) values.get(6) * scale);
          pointerCoords.x = (float) ((Double) values.get(7) * scale);
          pointerCoords.y = (float) ((Double) values.get(8) * scale);
          coordsList.add(pointerCoords);
        }
        int pointerCount = touchEvent.e;
        // The array is sized by the declared pointer count. If the list holds more rows than that,
        // toArray returns a larger new array instead.
        MotionEvent.PointerCoords[] pointerCoordsArr = (MotionEvent.PointerCoords[]) coordsList.toArray(new MotionEvent.PointerCoords[pointerCount]);
        if (event != null) {
          if (pointerCoordsArr.length >= 1) {
            // Only shifts the recorded event so that its first pointer lands on the new first
            // position. For example, recorded x 50 and new x 80 move it by 30; all other pointer
            // data comes from the recording.
            event.offsetLocation(pointerCoordsArr[0].x - event.getX(), pointerCoordsArr[0].y - event.getY());
          }
        } else {
          List propertiesData = (List) touchEvent.f;
          ArrayList propertiesList = new ArrayList<>();
          for (List values : (List<List>) propertiesData) {
            MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
            // Each property row gives the pointer id first, then its tool type.
            pointerProperties.id = (Integer) values.get(0);
            pointerProperties.toolType = (Integer) values.get(1);
            propertiesList.add(pointerProperties);
          }
          MotionEvent.PointerProperties[] pointerPropertiesArr = (MotionEvent.PointerProperties[]) propertiesList.toArray(new MotionEvent.PointerProperties[pointerCount]);
          event = MotionEvent.obtain(touchEvent.b.longValue(), touchEvent.c.longValue(), touchEvent.d, touchEvent.e, pointerPropertiesArr, pointerCoordsArr,
                  touchEvent.h, touchEvent.i, touchEvent.j, touchEvent.k, touchEvent.l, touchEvent.m, touchEvent.n, touchEvent.o);
        }
        view.dispatchTouchEvent(event);
        return;
      }
      builder = new StringBuilder("Sending touch to a null view with id: ");
    }
    Log.e("PlatformViewsController2", builder.append(viewId).toString());
  }

  public void setViewDirection(int viewId, int direction) {
    PlatformView platformView = (PlatformView) ((PlatformViewsController2) this.delegate).i.get(viewId);
    if (platformView == null) {
      Log.e("PlatformViewsController2", "Setting direction to an unknown view with id: " + viewId);
      return;
    }
    View view = platformView.getView();
    if (view == null) {
      Log.e("PlatformViewsController2", "Setting direction to a null view with id: " + viewId);
      return;
    }
    // Applies the direction only after the same unknown-id and null-view checks as the other
    // lookups.
    view.setLayoutDirection(direction);
  }

  /**
   * Sends the buffer on the named channel through the delegate and passes the callback along.
   */
  @Override
  public void a(String channel, ByteBuffer buffer, fd.e_2 callback) {
    ((yc.l_2) this.delegate).a(channel, buffer, callback);
  }
}
