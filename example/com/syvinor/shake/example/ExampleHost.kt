package com.syvinor.shake.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.syvinor.shake.LogLevel
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import com.syvinor.shake.internal.DependencyRegistry
import com.syvinor.shake.internal.ShakeSessionState
import com.syvinor.shake.internal.domain.models.NetworkRequest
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
import standin.BackendStandIn
import java.io.File

/** The host app's own screen, under Shake. */
class ShopActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Example shop: 3 items in the cart"; textSize = 24f })
    }
}

/**
 * README's example host: starts Shake against the backend stand-in, opens it and walks each screen,
 * printing what it shows and writing a PNG of it to target/example. It does the host's part: its
 * client id, its user, the activity history on, a dismiss listener, its own screen.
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
        click(shake.view(R.id.shake_sdk_submit_button))
        println("backend received: " + backend.issueReports.map { it["custom_fields"] })

        // Support answers; the user replies in the ticket's chat from home.
        val ticketId = backend.tickets.keys.single()
        backend.reply(ticketId, "Thanks, which items are in the cart?")
        session.openHome()
        shake = launched()
        await { shake.all<TextView>().any { it.id == R.id.shake_sdk_ticket_title } }
        show("home with the ticket", shake)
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
        backend.stop()
    }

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
