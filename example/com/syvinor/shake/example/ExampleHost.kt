package com.syvinor.shake.example

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.syvinor.shake.LogLevel
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.chat.UnreadChatMessagesListener
import com.syvinor.shake.internal.CrashReportWriter
import com.syvinor.shake.internal.DependencyRegistry
import com.syvinor.shake.internal.NewTicketViewModel
import com.syvinor.shake.internal.ReportUploader
import com.syvinor.shake.internal.ScreenCaptureActivity
import com.syvinor.shake.internal.ScreenRecordingService
import com.syvinor.shake.internal.ShakeSessionState
import com.syvinor.shake.internal.UploadUseCase
import com.syvinor.shake.internal.UseCaseFactory
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.report.ShakeDismissListener
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.BackendStandIn
import standin.ScreenCaptureStandIn
import java.io.File
import java.time.Duration

/** The host app's own screen, under Shake. */
class ShopActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Example shop: 3 items in the cart"; textSize = 24f })
    }
}

/**
 * README's example host: starts Shake against the backend stand-in, opens it and walks each screen,
 * printing what it shows and writing a PNG of it to target/example; then it invokes Shake from its
 * own screen (screenshot, swipe, bubble, recording) and reads the black box; last it taps a chat
 * notification open, starts again over a queued report and a waiting reply, uploads a crash report
 * and unregisters its user. It does the host's part: its
 * client id, its user, the settings, its log, request and notification, a dismiss and an unread
 * listener, its own screen. The system's and the server's part (a failed answer, a capture, a touch) it plays.
 * Run: mvn -q test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ExampleHost {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn().start()
    private val out = File("target/example").apply { mkdirs() }
    private var shots = 0

    @Test
    fun walkTheScreens() {
        System.setProperty("shake.api.url", backend.url())
        SystemClock.setCurrentTimeMillis(5000) // taps within a second of boot are dropped
        Shake.start(app, "example-client-id")
        DependencyRegistry.getBlackBoxConfig().isEnabled = true
        ShakeSessionState.getReportConfiguration().shakeDismissListener = ShakeDismissListener { println("(host) Shake was closed") }
        ShakeSessionState.setUnreadListener(UnreadChatMessagesListener { println("(host) unread chats: $it") })
        runBlocking { DependencyRegistry.getUserDataSource().saveUser("example-user") }
        Robolectric.buildActivity(ShopActivity::class.java).setup()
        app.onLowMemory() // the system's event, which the activity history records beside the screens
        DependencyRegistry.getLogger().log(LogLevel.INFO, "Cart total recalculated") // the host's own log
        DependencyRegistry.getBlackBoxConfig().isNetworkLoggingEnabled = true
        DependencyRegistry.getNetworkLogger().recordRequest(NetworkRequest().apply {
            url = "https://shop.example/cart"; method = "GET"; statusCode = "200"; responseBody = "{\"total\": 42}"
        }, false) // a request the host's own client made
        DependencyRegistry.getNotificationDispatcher().filterAndDispatch(NotificationEvent("Order shipped", "Your parcel is on its way"))
        val session = DependencyRegistry.getProgressState()

        session.openHome()
        var shake = launched()
        show("home", shake)
        shake.toolbar().menu.performIdentifierAction(R.id.shake_sdk_action_close, 0)

        // A new report, as a screenshot invocation opens it: the host screen's screenshot attached.
        session.openReport(false, true, true)
        shake = launched()
        val fields = shake.all<EditText>()
        fields[0].setText("The cart total is wrong")
        fields[1].setText("buyer@example.com")
        idle()
        show("new ticket", shake)
        click(shake.view(R.id.shake_sdk_other_attachment_root))
        show("attachment preview", shake)
        shake.onBackPressed()
        click(shake.text("Inspect ticket"))
        show("inspect", shake)
        click(shake.text("Activity history"))
        show("activity history", shake)
        shake.toolbar().menu.performIdentifierAction(R.id.shake_sdk_action_filter, 0)
        idle()
        val filter = ShadowDialog.getLatestDialog()
        filter.window!!.decorView.all<SwitchCompat>()[1].performClick() // screen events off
        filter.dismiss()
        show("activity history without screen events", shake)
        click(shake.view(R.id.shake_sdk_system_event_content))
        show("activity history detail", shake)
        repeat(3) { shake.onBackPressed(); idle() }
        backend.failStatus = 500 // the server fails once: the report waits in the device's queue
        backend.failCount = 1
        click(shake.view(R.id.shake_sdk_submit_button))
        await { ReportUploader.countReports(app) == 1 && backend.failCount == 0 }
        println("server failed: ${backend.issueReports.size} reports received, ${ReportUploader.countReports(app)} queued on the device")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        await { backend.issueReports.size == 1 && ReportUploader.countReports(app) == 0 }
        println("retried 10 s later, backend received: " + backend.issueReports.map { it["custom_fields"] })

        // Support answers; the user replies in the ticket's chat from home.
        val ticketId = backend.tickets.keys.single()
        backend.reply(ticketId, "Thanks, which items are in the cart?")
        session.openHome()
        shake = launched()
        await { shake.all<TextView>().any { it.id == R.id.shake_sdk_ticket_title } }
        show("home with the ticket", shake)
        await { notifications().isNotEmpty() }
        println("chat notification: " + notifications().joinToString { it.extras.getString(Notification.EXTRA_TITLE) + ": " + it.extras.getCharSequence(Notification.EXTRA_TEXT) })
        click(shake.view(R.id.shake_sdk_ticket_title))
        await { shake.all<TextView>().any { it.text.startsWith("Thanks") } }
        shake.all<EditText>().single().setText("Two shirts and a hat")
        click(shake.view(R.id.shake_sdk_send_message_button))
        await { backend.tickets[ticketId]!!["messages"].asJsonArray.size() == 2 && shake.all<TextView>().any { it.text == "Two shirts and a hat" } }
        show("ticket chat", shake)

        shake.onBackPressed()
        idle()
        click(shake.view(R.id.shake_sdk_home_new_chat))
        show("new chat", shake)
        shake.all<EditText>().single().setText("Can I change my delivery address?")
        click(shake.view(R.id.shake_sdk_send_message_button))
        await { backend.tickets.size == 2 && shake.all<TextView>().any { it.text.startsWith("Can I change") && it.isShown } }
        show("new chat opened as a ticket chat", shake)
        shake.finish()

        // Shake invoked from the host's own screen: a screenshot, a swipe in from the right edge, the
        // report bubble, a screen recording; and the device metrics of the black box.
        val config = DependencyRegistry.getBlackBoxConfig()
        config.isScreenshotDetectionEnabled = true
        config.isReportBubbleShown = true
        val shop = Robolectric.buildActivity(ShopActivity::class.java).setup()
        screenCaptured(shop.get())
        println("a screenshot of the shop opens Shake on screen " + opened())
        config.shakeScreen = ShakeScreen.CHAT
        swipeFromTheRightEdge(shop.get(), 600f)
        println("a swipe in from the right edge opens screen " + opened())
        bubble(R.id.report_button_container).performClick()
        println("the bubble's report button opens screen " + opened())
        val form = Robolectric.buildActivity(ShakeActivity::class.java, Intent(app, ShakeActivity::class.java).putExtra("shakeScreen", 1)).setup().get()
        form.onRecordVideo()
        val asking = Robolectric.buildActivity(ScreenCaptureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(asking).receiveResult(shadowOf(asking).nextStartedActivityForResult.intent, Activity.RESULT_OK, ScreenCaptureStandIn.consent())
        Robolectric.buildService(ScreenRecordingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        println("recording: " + config.isRecording)
        shop.pause().resume()
        bubble(R.id.recording_button_container).performClick()
        idle()
        val attached = ViewModelProvider(DependencyRegistry.getViewModelStore(), UseCaseFactory.INSTANCE.reportFormFactory(DependencyRegistry.getReportDraft().report))
            .get(NewTicketViewModel::class.java).attachments.filter { it.isVideo }.map { it.fileName }
        println("the bubble stops the recording (recording: ${config.isRecording}) and opens screen ${opened()}; the form's videos: $attached")
        config.setBlackBoxEnabled(true)
        DependencyRegistry.getBlackBoxRecorder().updateSampling()
        Thread.sleep(2500)
        println("black box: " + Gson().toJson(DependencyRegistry.getBlackBoxRecorder().blackBox).take(300) + "…")

        // Support answers again: its chat notification's tap opens the ticket's chat. Then a crash
        // report's zip is uploaded, and the host unregisters its user.
        backend.reply(ticketId, "Fixed in the next version")
        val replied = { notifications().find { it.extras.getString(ChatNotification.ID) == ticketId } }
        await { replied() != null }
        shake = Robolectric.buildActivity(ShakeActivity::class.java, shadowOf(replied()!!.contentIntent).savedIntent).setup().get()
        await { shake.all<TextView>().any { it.text.startsWith("Fixed") } }
        show("ticket chat from its notification", shake)
        shake.finish()

        // The app's process ends with a report still queued (the server failing) and a support
        // reply waiting; the next start sends the report and, with chat notifications on, puts
        // the reply in the session's notification draft.
        backend.failStatus = 500
        backend.failCount = 1
        DependencyRegistry.getReportSubmitter().submit(ShakeReport(), arrayListOf(), null)
        await { ReportUploader.countReports(app) == 1 && backend.failCount == 0 }
        DependencyRegistry.getChatSocket().disconnect()
        backend.reply(ticketId, "Please update to 2.1")
        ShakeSessionState.setOfflineMode(false) // as a new process has it (the recording above set it)
        ShakeSessionState.setNotificationsEnabled(true)
        Shake.start(app, "example-client-id")
        val draft = DependencyRegistry.getProgressState().reportDraft
        await { ReportUploader.countReports(app) == 0 && draft.message.isNotEmpty() }
        println("next start: ${backend.issueReports.size} reports received, ${ReportUploader.countReports(app)} queued; draft: ${draft.title}: ${draft.message}")
        val zip = CrashReportWriter(app, DeviceInfo(app)).createReport("crash.zip")
        println("crash report uploaded: " + runBlocking { DependencyRegistry.getReportRepository().uploadUseCase().upload(UploadUseCase.UploadParams(zip)) } + ", backend received " + backend.crashFiles)
        runBlocking { DependencyRegistry.getUnregisterUserUseCase().execute(null) }
        println("unregistered: ${backend.users.size} users on the backend, device user ${DependencyRegistry.getUserDataSource().user}, chat connected ${DependencyRegistry.getChatSocket().isConnected}")
        backend.stop()
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The screen Shake was last asked to open (ShakeActivity's code). */
    private fun opened(): Int {
        idle()
        return shadowOf(app).nextStartedActivity.getIntExtra("shakeScreen", -1)
    }

    /** The system telling the activity's screen-capture callbacks that the screen was captured. */
    private fun screenCaptured(activity: Activity) {
        val handler = ReflectionHelpers.getField<Any>(activity, "mScreenCaptureCallbackHandler")
        val observer = ReflectionHelpers.getField<Any>(handler, "mObserver")
        observer.javaClass.getMethod("onScreenCaptured").invoke(observer)
    }

    private fun swipeFromTheRightEdge(activity: Activity, length: Float) {
        val right = app.resources.displayMetrics.widthPixels - 10f
        val t = SystemClock.uptimeMillis()
        (0..4).forEach { i ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, right - length * i / 4, 600f, 0))
        }
    }

    /** The report bubble's button, in its own window over the host's screen. */
    private fun bubble(id: Int): View = WindowManagerGlobal.getInstance().windowViews.firstNotNullOf { it.findViewById<View>(id) }

    private fun launched(): ShakeActivity =
        Robolectric.buildActivity(ShakeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }

    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun await(condition: () -> Boolean) {
        repeat(400) {
            idle()
            if (condition()) return
        }
        error("timed out")
    }

    private fun click(view: View) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000)
        var target = view
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        idle()
    }

    // The screen on top: Shake's screens are added over each other.
    private fun ShakeActivity.top(): View = supportFragmentManager.findFragmentById(R.id.shake_sdk_root_view)!!.requireView()

    private fun ShakeActivity.toolbar(): Toolbar = top().findViewById<Toolbar>(R.id.shake_sdk_toolbar)!!

    private fun ShakeActivity.text(text: String): View = all<TextView>().first { it.text.toString() == text }

    private inline fun <reified T : View> ShakeActivity.all(): List<T> = top().all()

    private inline fun <reified T : View> View.all(): List<T> = shown().filterIsInstance<T>()

    private fun View.shown(): List<View> =
        if (!isShown) emptyList() else listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).shown() } } ?: emptyList())

    private fun ShakeActivity.view(id: Int): View = top().findViewById(id)!!

    // Prints the screen's texts, top to bottom, and writes its PNG.
    private fun show(name: String, activity: ShakeActivity) {
        idle()
        val root = activity.window.decorView
        println("== ${++shots} $name: " + activity.all<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }.joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(shots, name.replace(' ', '-')))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   ${file.absolutePath}")
    }
}
