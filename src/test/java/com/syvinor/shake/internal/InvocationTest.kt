/*
 * Checks the ways the SDK opens ShakeActivity: a screen capture reported to a host activity, a
 * screenshot row appearing in the media store, a fast swipe in from the right edge, and the
 * recording and report bubbles. Each test calls Shake.start, sets flags on the config from
 * DependencyRegistry and acts on a HostScreen activity. opened() then returns the "shakeScreen"
 * extra of the last ShakeActivity started, or null if none was. The init block resets standIn and
 * fixes the wall clock. ShakeSessionState is set through static calls, so @After switches its
 * flags off to keep them from carrying into the next test.
 */
package com.syvinor.shake.internal

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import com.syvinor.shake.internal.Backend.standIn
import com.syvinor.shake.ui.ShakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import standin.ScreenCaptureStandIn

@RunWith(RobolectricTestRunner::class)
class InvocationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read gets whatever config the registry holds at that moment, including the
     * one set up by Shake.start.
     */
    private val config get() = DependencyRegistry.getBlackBoxConfig()

    init {
        standIn.reset()
        SystemClock.setCurrentTimeMillis(5000)
    }

    @After
    fun clearSessionFlags() {
        ShakeSessionState.setNotificationsEnabled(false)
        ShakeSessionState.setOfflineMode(false)
    }

    /** The device's images (MediaStore's provider): rows as inserted, each insert notified. */
    class MediaStoreStandIn : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database, with the images columns that
         * screenshotSaved fills.
         */
        private val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, date_added INTEGER)") }
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (uri.pathSegments.size > 3) db.query("images", columns, "_id = ?", arrayOf(uri.lastPathSegment), null, null, order)
            else db.query("images", columns, null, null, null, null, order)
        /**
         * The new row id is appended to the URI, and the change is notified on that URI so media
         * store observers hear of it.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("images", null, values)).also { context!!.contentResolver.notifyChange(it, null) }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A host app's screen (a host's own package may well start like the SDK's). */
    class HostScreen : Activity()

    /** The screen Shake was last asked to open (ShakeActivity's code), or null. */
    private fun opened(): Int? {
        awaitMain { true }
        /**
         * nextStartedActivity removes the intent from Robolectric's queue, so each call sees only
         * activities started since the last call; an intent with no extra gives -1.
         */
        return shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ShakeActivity::class.java.name }?.getIntExtra("shakeScreen", -1)
    }

    private fun host() = Robolectric.buildActivity(HostScreen::class.java).setup()

    private fun shake(code: Int) = Robolectric.buildActivity(ShakeActivity::class.java, Intent(app, ShakeActivity::class.java).putExtra("shakeScreen", code)).setup().get().also { awaitMain { true } }

    /**
     * ViewModelProvider returns the instance already in that store if one exists, so repeated
     * calls read the same attachments.
     */
    private fun form() = ViewModelProvider(DependencyRegistry.getViewModelStore(), UseCaseFactory.INSTANCE.reportFormFactory(DependencyRegistry.getReportDraft().report)).get(NewTicketViewModel::class.java)

    /** The system telling an activity's screen capture callbacks, if it has any. */
    private fun capture(activity: Activity) {
        // Returns early when the activity has no capture callback handler. Otherwise it calls
        // onScreenCaptured on the handler's observer.
        val handler = ReflectionHelpers.getField<Any?>(activity, "mScreenCaptureCallbackHandler") ?: return
        val observer = ReflectionHelpers.getField<Any>(handler, "mObserver")
        observer.javaClass.getMethod("onScreenCaptured").invoke(observer)
    }

    private fun screenshotSaved(name: String) {
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_display_name", name)
            put("_data", "/storage/emulated/0/Pictures/$name")
            put("date_added", 1)
        })
    }

    /** The report bubble's view on the screen, if it is there. */
    private fun bubble(id: Int): View? = WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull { it.findViewById<View>(id) }

    private fun drag(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        // DOWN at (100, 100), then MOVE and UP at (100 + dx, 100 + dy), both 10 ms after the down
        // time.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f).forEach { (action, f) ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, 100 + dx * f, 100 + dy * f, 0))
        }
    }

    @Test
    fun aScreenCaptureOpensShakeButNotOnShakesOwnScreenNorWhenDetectionOrInvocationIsOff() {
        Shake.start(app, "app-key")
        val host = host()
        val activity = host.get()
        config.isEnabled = true
        capture(activity)
        // Invocation is on but screenshot detection is still off, so nothing opens.
        assertNull(opened())

        config.isScreenshotDetectionEnabled = true
        config.isEnabled = false
        host.pause().resume()
        // Detection is on but invocation is off; the host is paused and resumed before capturing,
        // and still nothing opens.
        capture(activity)
        assertNull(opened())
        config.isEnabled = true
        capture(activity)
        // With the default screen the code is 1. Once shakeScreen is HOME it is 0.
        assertEquals(1, opened())
        config.shakeScreen = ShakeScreen.HOME
        capture(activity)
        assertEquals(0, opened())
        // A capture on ShakeActivity itself opens nothing.
        capture(shake(0))
        assertNull(opened())

        config.isScreenshotDetectionEnabled = false
        // Turning detection off takes effect even without a pause and resume.
        capture(activity)
        assertNull(opened())
        config.isScreenshotDetectionEnabled = true
        host.pause().resume()
        capture(activity)
        assertEquals(0, opened())
    }

    @Test
    fun aScreenshotSavedInTheMediaStoreOpensShakeBelowApi33WhileAHostScreenIsInFront() {
        val sdk = Build.VERSION.SDK_INT
        // Sets SDK_INT to 32 so the below-33 path runs. The finally block restores the real value
        // for the tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            Shake.start(app, "app-key")
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Registers MediaStoreStandIn under the "media" authority, so MediaStore.Images URIs
            // resolve to it.
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
            config.isEnabled = true
            config.isScreenshotDetectionEnabled = true
            val activity = host()
            screenshotSaved("IMG_1.jpg")
            // "IMG_1.jpg" opens nothing; "Screenshot_2.png" opens the default screen.
            assertNull(opened())
            screenshotSaved("Screenshot_2.png")
            assertEquals(1, opened())

            activity.pause()
            val own = Robolectric.buildActivity(ShakeActivity::class.java).setup()
            // With ShakeActivity in front, a new screenshot opens nothing.
            screenshotSaved("Screenshot_3.png")
            assertNull(opened())

            own.pause()
            activity.resume()
            config.isScreenshotDetectionEnabled = false
            // With detection off, a screenshot opens nothing even with the host back in front.
            screenshotSaved("Screenshot_4.png")
            assertNull(opened())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aFastSwipeInFromTheRightEdgeOpensShakeAndAShortOneDoesNot() {
        Shake.start(app, "app-key")
        config.isEnabled = true
        config.shakeScreen = ShakeScreen.CHAT
        val screen = host().get().window.decorView
        // w411dp at xxhdpi (density 3) is 1233 px wide, so the swipe starts at x 1223.
        val right = app.resources.displayMetrics.widthPixels - 10f
        fun swipe(length: Float) {
            val t = SystemClock.uptimeMillis()
            (0..4).forEach { i ->
                val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
                // Five events 20 ms apart, 80 ms in all. A length of 300 moves x by 75 px per
                // step, and 800 moves it by 200.
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, right - length * i / 4, 900f, 0))
            }
        }
        swipe(300f)
        assertNull(opened())
        swipe(800f)
        // With shakeScreen set to CHAT the code is 99.
        assertEquals(99, opened())
    }

    /** A screen recording asked for on the new ticket form, which the user consents to; its service. */
    private fun record(): ScreenRecordingService {
        // onRecordVideo starts ScreenCaptureActivity. Its consent request is answered with
        // RESULT_OK and the consent data, and then the service it started is built and given a
        // start command.
        shake(1).onRecordVideo()
        val asking = Robolectric.buildActivity(ScreenCaptureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(asking).receiveResult(shadowOf(asking).nextStartedActivityForResult.intent, Activity.RESULT_OK, ScreenCaptureStandIn.consent())
        return Robolectric.buildService(ScreenRecordingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
    }

    @Test
    fun recordVideoRecordsTheScreenUntilTheBubbleStopsItAndTheNewTicketGetsTheVideo() {
        Shake.start(app, "app-key")
        val service = record()
        // The recording runs in the foreground with a notification on the screen_recording
        // channel.
        assertEquals("screen_recording", shadowOf(service).lastForegroundNotification.channelId)
        assertTrue(config.isRecording)

        val host = host()
        // Clicking the recording bubble stops the recording and opens the new ticket, which holds
        // the video.
        bubble(R.id.recording_button_container)!!.performClick()
        assertFalse(config.isRecording)
        assertEquals(1, opened())
        assertTrue(form().attachments.single().isVideo)

        config.isReportBubbleShown = true
        host.pause().resume()
        val icon = bubble(R.id.image_recording_button) as ImageView
        // After a resume with the report bubble shown, the recording button shows the
        // add-attachment record icon.
        assertEquals(R.drawable.shake_sdk_ic_add_attachment_record_screen, shadowOf(icon.drawable).createdFromResId)
        assertTrue(icon.rootView.background is ColorDrawable)
    }

    @Test
    fun aScreenshotAfterARecordingOpensANewTicketWithTheVideoOnceOnlyWhileRecordingIsEnabled() {
        Shake.start(app, "app-key")
        config.isEnabled = true
        config.isScreenshotDetectionEnabled = true
        record()
        val host = host()
        bubble(R.id.recording_button_container)!!.performClick()
        assertEquals(1, opened())
        for (enabled in listOf(true, false)) {
            shake(1).onBackPressed() // the user leaves the new ticket for home
            config.isRecordingEnabled = enabled
            host.pause().resume()
            capture(host.get())
            assertEquals(1, opened())
            // The video is attached only on the pass where recording is enabled: 1 the first time,
            // 0 the second.
            assertEquals(if (enabled) 1 else 0, form().attachments.count { it.isVideo })
        }
    }

    @Test
    fun theBubbleOpensAReportGrabsAScreenshotKeepsItsPlaceAndGoesWhenDismissed() {
        Shake.start(app, "app-key")
        config.isReportBubbleShown = true
        val activity = host()
        bubble(R.id.report_button_container)!!.performClick()
        assertEquals(1, opened())

        activity.pause()
        // Grabbing a screenshot hides the report bubble. The screenshot bubble then adds one image
        // attachment.
        shake(1).onGrabScreenshot()
        activity.resume()
        assertEquals(View.GONE, bubble(R.id.report_button_container)!!.visibility)
        val attached = form().attachments.size
        bubble(R.id.screenshot_button_container)!!.performClick()
        assertEquals(1, opened())
        assertEquals(attached + 1, form().attachments.size)
        assertTrue(form().attachments.last().isImage)

        activity.pause().resume()
        drag(bubble(R.id.report_button_container)!!, 200f, -300f)
        // Dragging stores the bubble's position as a percentage in preferences.
        assertTrue(PrefsStorage.getFloat(app, "bubble_x_percent") > 0f)
        val placedX = { (bubble(R.id.report_button_container)!!.rootView.layoutParams as WindowManager.LayoutParams).x }
        // A 3000 px drag to the right still leaves x inside the screen width, and it stays inside
        // after a pause and resume.
        drag(bubble(R.id.report_button_container)!!, 3000f, 0f)
        assertTrue(placedX() < app.resources.displayMetrics.widthPixels)
        activity.pause().resume()
        awaitMain { true }
        assertTrue(placedX() < app.resources.displayMetrics.widthPixels)
        // Dragging 3000 px down removes the bubble, and it stays gone after the next resume.
        drag(bubble(R.id.report_button_container)!!, 0f, 3000f)
        assertNull(bubble(R.id.report_button_container))
        activity.pause().resume()
        assertNull(bubble(R.id.report_button_container))
    }
}
