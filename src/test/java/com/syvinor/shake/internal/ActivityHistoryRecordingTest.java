/*
 * Tests the recorders that feed the activity history: custom logs, notifications, activity, system
 * and touch events, and the view list. JUnit builds a fresh instance for each test, so each test
 * gets its own store, config and id provider. Most recorders check whether the config is enabled,
 * so calls made before setEnabled show what gets dropped. Work posted to the single-thread
 * executor is awaited by drain before any assertion. The lifecycle trackers get Runnable::run, so
 * their work runs inline.
 */
package com.syvinor.shake.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvinor.shake.LogLevel;
import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent.EventType;
import com.syvinor.shake.internal.domain.models.LogEvent;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;
import com.syvinor.shake.internal.domain.models.SystemEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryRecordingTest {
    private final SessionStore store = new SessionStore();
    private final BlackBoxConfig config = new BlackBoxConfig();
    private final DeviceIdProvider ids = new DeviceIdProvider();
    /**
     * A single worker runs tasks one at a time in submission order, so stored entries follow call
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * shutdown lets queued tasks finish but accepts no new ones, so drain can run only once per
     * test. If awaitTermination returns false after 5 s, the test fails.
     */
    private void drain() throws InterruptedException {
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void customLogsKeepLevelCutMessageSessionAndTime() throws Exception {
        CustomLogger logger = new CustomLogger(store, ids, config, executor);
        // Logged while the history is off, so it is not kept.
        logger.log(LogLevel.INFO, "before the history is on");
        config.setEnabled(true);
        // 6000 characters go in and the stored message has 5120, so long messages are cut to that
        // length.
        logger.log(LogLevel.WARN, "w".repeat(6000));
        // The list ends with only the WARN entry and "second", so neither this null message nor
        // the earlier INFO entry is stored.
        logger.log(LogLevel.ERROR, null);
        logger.log(LogLevel.DEBUG, "second");
        drain();

        List<LogEvent> logs = logger.getLogs();
        assertEquals(2, logs.size());
        assertEquals("WARN", logs.get(0).getLevel());
        assertEquals(5120, logs.get(0).getMessage().length());
        // The device id is checked through the Gson form of the entry, since no getter is used for
        // it.
        assertTrue(new Gson().toJson(logs.get(0)).contains(ids.getId()));
        assertTrue(DateUtils.parseTimestampMillis(logs.get(0).getTimestamp()) > 0);
        assertEquals("second", logs.get(1).getMessage());
    }

    @Test
    public void notificationsAreFilteredRedactedStampedAndStored() throws Exception {
        // Returning null drops the event. Any other event passes through unchanged.
        NotificationFilter dropAds = new NotificationFilter() {
            @Override
            public NotificationEvent filter(NotificationEvent event) {
                return event.getTitle().startsWith("Ad") ? null : event;
            }
        };
        NotificationDispatcher dispatcher = new NotificationDispatcher(store, ids, config, dropAds, executor, new DataRedactor(), new NotificationHandler());
        // Sent before history and notification events are enabled, so it is not stored.
        dispatcher.filterAndDispatch(new NotificationEvent("Off", null));
        config.setEnabled(true);
        config.setNotificationEventsEnabled(true);
        // Passes the config checks but is dropped by the filter because its title starts with
        // "Ad".
        dispatcher.filterAndDispatch(new NotificationEvent("Ad: sale", null));
        // The e-mail address in the title and the IP address in the description are each replaced
        // with data_redacted.
        dispatcher.filterAndDispatch(new NotificationEvent("Reply from ann@mail.com", "from 10.0.0.1"));
        // dispatch stores this event too. It lands second, after the redacted reply.
        dispatcher.dispatch(new NotificationEvent("Build done", null));
        drain();

        List<NotificationEventResource> events = dispatcher.getEvents();
        assertEquals(2, events.size());
        assertEquals("Reply from data_redacted", events.get(0).getTitle());
        assertTrue(new Gson().toJson(events.get(0)).contains("from data_redacted"));
        assertNotNull(events.get(0).getTimestamp());
        assertEquals("Build done", events.get(1).getTitle());
    }

    @Test
    public void activitySystemAndTouchEventsReachTheRecorder() {
        Application app = RuntimeEnvironment.getApplication();
        EventRecorder recorder = new EventRecorder(store, new DataRedactor());
        // Runnable::run makes each tracker record on the calling thread, so this test needs no
        // drain.
        app.registerActivityLifecycleCallbacks(new ActivityEventTracker(recorder, config, Runnable::run));
        app.registerActivityLifecycleCallbacks(new ActivityTouchTracker(recorder, config, Runnable::run));
        app.registerComponentCallbacks(new SystemEventTracker(recorder, config, Runnable::run));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        TextView label = new TextView(controller.get());
        label.setText("Mail ann@mail.com");
        controller.get().setContentView(label);
        // Sent while the config is off, so the only system event stored is the later trim.
        app.onLowMemory();
        config.setEnabled(true);
        // Resumed after enabling, so the screen event is recorded under the simple class name
        // "Activity".
        controller.resume().visible();
        // Idling the main looper lays out the window, so the label has a size and screen position
        // before it is tapped.
        ShadowLooper.idleMainLooper();
        View decorView = controller.get().getWindow().getDecorView();
        tap(decorView, label);
        // TRIM_MEMORY_UI_HIDDEN is recorded with the state "App moved to background".
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        controller.pause();
        // This tap comes after the pause, and the touch list still holds one entry.
        tap(decorView, label);

        assertEquals("Activity", ((ActivityEvent) store.getEvents(EventType.VIEW_CONTROLLER_HISTORY).get(0)).getActivity());
        List<?> system = store.getEvents(EventType.SYSTEM);
        assertEquals(1, system.size());
        assertEquals("App moved to background", ((SystemEvent) system.get(0)).getState());
        List<?> touches = store.getEvents(EventType.TOUCH);
        assertEquals(1, touches.size());
        assertEquals("TextView", ((TouchEvent) touches.get(0)).getClassName());
        // The stored property quotes the tapped label's text after "tap", with the e-mail address
        // redacted.
        assertEquals("tap \"Mail data_redacted\"", ((TouchEvent) touches.get(0)).getProperty());
    }

    @Test
    public void viewTrackerKeepsEachViewOnce() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        ViewTracker tracker = new ViewTracker();
        // The repeated first view is ignored, and views keep the order they were first added in.
        tracker.addViews(first, second, first);
        assertEquals(List.of(first, second), tracker.getViews());
        tracker.removeViews(first);
        assertEquals(List.of(second), tracker.getViews());
    }

    /**
     * Sends a down event and an up event 50 ms apart at the target's on-screen centre, through the
     * decor view as a real tap would arrive.
     */
    private static void tap(View decorView, View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
