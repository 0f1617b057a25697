package com.syvinor.shake.internal

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import com.syvinor.shake.internal.Backend.standIn
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeDismissListener
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // every form row on screen
class ShakeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Counts dismiss-listener calls; the back test expects one per screen code, three in all.
     */
    private var dismissed = 0

    /**
     * JUnit builds one instance per test, so this setup runs before every test.
     */
    init {
        standIn.reset()
        SystemClock.setCurrentTimeMillis(5000) // taps within a second of boot are dropped
        Shake.start(app, "app-key")
        ShakeSessionState.getReportConfiguration().shakeDismissListener = ShakeDismissListener { dismissed++ }
    }

    private fun register() = runBlocking { DependencyRegistry.getUserDataSource().saveUser("app-user-1") }

    private fun ticket(): String {
        register()
        val id = ReportUploader.uploadReport(ReportUploader.getReportStorage().exportReport(ShakeReport("feedback"), ReportUploader.getReportDir(app))).remoteTicketId
        standIn.reply(id, "How can we help?")
        return id
    }

    private fun open(code: Int, ticketId: String? = null): ShakeActivity {
        // The codes used here are 0 for home, 1 for a new ticket, 3 for a ticket chat and 99 for a
        // new chat; 2 makes the activity finish.
        val intent = Intent(app, ShakeActivity::class.java).putExtra("shakeScreen", code).putExtra("ticketId", ticketId)
        return Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get().also { awaitMain { true } }
    }

    /**
     * Tags list the back-stack entry names from bottom to top.
     */
    private val ShakeActivity.tags get() = supportFragmentManager.let { fm -> (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name } }
    private val ShakeActivity.top get() = supportFragmentManager.findFragmentById(R.id.shake_sdk_root_view)!!.requireView()
    private fun ShakeActivity.view(id: Int) = top.findViewById<View>(id)!!
    private fun ShakeActivity.texts() = top.shown().filterIsInstance<TextView>().map { it.text.toString() }
    /**
     * Collects views depth-first, parents before children, and skips every subtree that is not
     * shown.
     */
    private fun View.shown(): List<View> = if (!isShown) emptyList() else listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shown() } } ?: emptyList())

    private fun tap(view: View) {
        // Placing the clock two seconds past uptime keeps each tap outside the one-second window
        // noted in init.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000)
        var target = view
        // Climbs from a label to the first clickable ancestor, which handles the click.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        awaitMain { true }
    }

    private fun ShakeActivity.tap(text: String) = tap(top.shown().first { it is TextView && it.text.toString() == text })
    /**
     * Triggers the toolbar item by id, without a real tap.
     */
    private fun ShakeActivity.menu(id: Int) = top.findViewById<Toolbar>(R.id.shake_sdk_toolbar)!!.menu.performIdentifierAction(id, 0).also { awaitMain { true } }
    private fun ShakeActivity.back() = onBackPressed().also { awaitMain { true } }

    @Test
    fun homeListsTheTicketsAndOpensTheirChatsANewTicketAndANewChat() {
        ticket()
        val shake = open(0)
        awaitMain { "Report 1" in shake.texts() }
        shake.tap("Report 1")
        // Opening a ticket from home pushes e0 above y2.
        assertEquals(listOf("y2", "e0"), shake.tags)
        shake.back()
        shake.tap(shake.getString(R.string.shake_sdk_home_new_ticket))
        assertTrue(shake.supportFragmentManager.findFragmentByTag("y4") is NewTicketFragment)
        shake.back()
        shake.tap(shake.getString(R.string.shake_sdk_home_new_chat))
        assertEquals(listOf("y2", "t4"), shake.tags)
    }

    @Test
    fun newTicketSendsTheFilledFormAndClosesShake() {
        val shake = open(1)
        // The first visible field is sent under the label "title" and the second under "email", as
        // the assertion below shows.
        val (description, email) = shake.top.shown().filterIsInstance<EditText>()
        description.setText("Checkout fails")
        email.setText("ann@example.com")
        tap(shake.view(R.id.shake_sdk_submit_button))
        assertTrue(shake.isFinishing)
        // Submitting both finishes the activity and calls the dismiss listener once.
        assertEquals(1, dismissed)
        awaitMain { standIn.issueReports.isNotEmpty() }
        assertEquals("""[{"label":"title","value":"Checkout fails"},{"label":"email","value":"ann@example.com"}]""",
            standIn.issueReports.single()["custom_fields"].toString())
    }

    @Test
    fun aReportsScreenshotIsAttachedAndOpensInThePreview() {
        val screenshot = app.cacheDir.resolve("shot.png").apply { writeText("png") }
        // The path is set on the draft before opening, so the form shows a screenshot tile.
        DependencyRegistry.getReportDraft().localScreenshot = screenshot.path
        val shake = open(1)
        tap(shake.view(R.id.shake_sdk_other_attachment_root))
        assertEquals(listOf("y4", "k9"), shake.tags)
        // The preview title is the file name without its extension.
        assertEquals("shot", shake.top.findViewById<TextView>(R.id.shake_sdk_toolbar_title)!!.text)
        assertNotNull(shake.top.findViewById<ImageView>(R.id.shake_sdk_ticket_mark_image))
    }

    @Test
    fun aRecordedVideosTileOpensTheVideo() {
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear() // its roots are an earlier test's
        DependencyRegistry.getReportDraft().localVideo = app.cacheDir.resolve("rec.mp4").apply { writeText("mp4") }.path
        val shake = open(1)
        tap(shake.view(R.id.shake_sdk_video_attachment_root))
        val viewer = shadowOf(shake).nextStartedActivity
        // The viewer gets a content URI rather than a file path.
        assertEquals(listOf(Intent.ACTION_VIEW, "video/mp4", "content"), listOf(viewer.action, viewer.type, viewer.data!!.scheme))
    }

    @Test
    fun aScreenshotInvocationsReportSendsTheScreenshotOnceAndNotOnceItsTileIsRemoved() {
        val shop = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        shop.setContentView(TextView(shop).apply { text = "Shop" })
        // Both rounds share one backend. The first keeps the screenshot tile and the second
        // removes it, so the report count goes from 1 to 2.
        for (removed in listOf(false, true)) {
            awaitMain { true }
            DependencyRegistry.getProgressState().openReport(false, true, true)
            // The activity is built from the intent that openReport started.
            val shake = Robolectric.buildActivity(ShakeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            if (removed) tap(shake.view(R.id.shake_sdk_remove_file))
            tap(shake.view(R.id.shake_sdk_submit_button))
            awaitMain { standIn.issueReports.size == if (removed) 2 else 1 }
            // The files count stays 1 across both rounds and no report lists files. screenshot_url
            // is present only while the tile is kept: [1, 0, true], then [1, 0, false].
            assertEquals(listOf(1, 0, !removed), standIn.issueReports.last().let { listOf(standIn.files.size, it["files"].asJsonArray.size(), it.has("screenshot_url")) })
        }
    }

    @Test
    fun inspectOpensTheActivityHistoryAndTheMetadata() {
        val shake = open(1)
        shake.tap("Inspect ticket")
        assertEquals(listOf("y4", "h3"), shake.tags)
        shake.tap(shake.getString(R.string.shake_sdk_inspect_ticket_metadata_button))
        // The metadata screen shows the label "App" with the package name as the next text.
        assertEquals(app.packageName, shake.texts()[shake.texts().indexOf("App") + 1])
        shake.back()
        shake.tap(shake.getString(R.string.shake_sdk_activity_history_screen_title))
        assertEquals(listOf("y4", "h3", "i"), shake.tags)
    }

    @Test
    fun activityHistoryFiltersItsRowsAndOpensTheirDetail() {
        DependencyRegistry.getBlackBoxConfig().isEnabled = true
        // With the black box on, the low-memory callback adds the "Low memory" entry.
        app.onLowMemory()
        val shake = open(1)
        shake.tap("Inspect ticket")
        shake.tap(shake.getString(R.string.shake_sdk_activity_history_screen_title))
        awaitMain { "Low memory" in shake.texts() }
        shake.menu(R.id.shake_sdk_action_filter)
        val switches = ShadowDialog.getLatestDialog().window!!.decorView.shown().filterIsInstance<SwitchCompat>()
        switches[3].performClick() // system events
        awaitMain { "Low memory" !in shake.texts() }
        // Switching the filter back on brings the row back.
        switches[3].performClick()
        awaitMain { "Low memory" in shake.texts() }
        shake.tap("Low memory")
        assertEquals("g", shake.tags.last())
        assertTrue(shake.texts().containsAll(listOf("System event", "Value", "Low memory")))
        // Sharing opens a chooser whose inner intent streams a file that contains the entry.
        shake.menu(R.id.shake_sdk_action_share)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val file = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(app.contentResolver.openInputStream(file)!!.reader().readText().contains("Low memory"))
    }

    @Test
    fun ticketChatShowsTheMessagesAndSendsAReply() {
        val id = ticket()
        val shake = open(3, id)
        awaitMain { "How can we help?" in shake.texts() }
        val send = shake.view(R.id.shake_sdk_send_message_button)
        // The send button stays disabled while the input is empty.
        assertFalse(send.isEnabled)
        shake.top.shown().filterIsInstance<EditText>().single().setText("It crashes at login")
        assertTrue(send.isEnabled)
        tap(send)
        awaitMain { standIn.tickets[id]!!["messages"].asJsonArray.size() == 2 }
        awaitMain { "It crashes at login" in shake.texts() }
    }

    @Test
    fun newChatOpensItsTicketsChatOnTheFirstMessage() {
        register()
        val shake = open(99)
        shake.top.shown().filterIsInstance<EditText>().single().setText("Hello")
        tap(shake.view(R.id.shake_sdk_send_message_button))
        // After the first message, the ticket chat replaces the new-chat screen. There is no y2,
        // because code 99 was opened directly.
        awaitMain { shake.tags == listOf("e0") && "Hello" in shake.texts() }
        assertEquals(1, standIn.tickets.size)
    }

    @Test
    fun theSessionOpensShakeOnItsScreensAndAReportOnceWhileOpening() {
        val shop = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        shop.setContentView(TextView(shop).apply { text = "Shop" })
        awaitMain { true }
        val session = DependencyRegistry.getProgressState()
        val codes = listOf({ session.openHome() }, { session.openChat() }, { session.openReport(false, true, false) })
            .map { it(); shadowOf(app).nextStartedActivity.getIntExtra("shakeScreen", -1) }
        assertEquals(listOf(0, 99, 1), codes)
        // After the report opener, the draft holds a non-empty screenshot file.
        assertTrue(java.io.File(DependencyRegistry.getReportDraft().report.localScreenshot!!).length() > 0)
        session.openReport(false, true, true)
        // Called again before the main queue runs, the opener starts no activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        awaitMain { true }
        session.openReport(false, false, true)
        assertEquals(1, shadowOf(app).nextStartedActivity.getIntExtra("shakeScreen", -1))
    }

    @Test
    fun anUnknownScreenCodeFinishes() {
        assertTrue(open(2).isFinishing)
    }

    @Test
    fun backFromASoleTicketOrChatScreenGoesHomeAndFromHomeClosesShake() {
        for (code in listOf(1, 3, 99)) {
            // For each code, the first back leaves only home (y2) and the second back finishes,
            // adding one dismissal.
            val shake = open(code, "t1")
            shake.back()
            assertEquals(listOf("y2"), shake.tags)
            assertFalse(shake.isFinishing)
            shake.back()
            assertTrue(shake.isFinishing)
        }
        assertEquals(3, dismissed)
    }

    @Test
    fun backPopsOneScreenAndLeavingTheNewTicketDropsItsForm() {
        val shake = open(0)
        shake.tap(shake.getString(R.string.shake_sdk_home_new_ticket))
        val store = DependencyRegistry.getViewModelStore()
        // Reads the form's view model from the shared store. It is the same object while Inspect
        // sits above the form, and a new one after the form is left.
        val form = ViewModelProvider(store, UseCaseFactory.INSTANCE.reportFormFactory(ShakeReport())).get(NewTicketViewModel::class.java)
        shake.tap("Inspect ticket")
        shake.back()
        assertEquals(listOf("y2", "y4"), shake.tags)
        assertTrue(form === ViewModelProvider(store, UseCaseFactory.INSTANCE.reportFormFactory(ShakeReport())).get(NewTicketViewModel::class.java))
        shake.back()
        assertEquals(listOf("y2"), shake.tags)
        assertNotSame(form, ViewModelProvider(store, UseCaseFactory.INSTANCE.reportFormFactory(ShakeReport())).get(NewTicketViewModel::class.java))
    }

    @Test
    fun aScreenOpenedOverItselfIsNotStackedTwice() {
        val shake = open(0)
        for (open in listOf({ shake.openNewChat() }, { shake.openChat("t1") }, { shake.openChat("t2") })) {
            open()
            awaitMain { true }
        }
        // The new chat and both chat opens share one e0 entry above home instead of stacking.
        assertEquals(listOf("y2", "e0"), shake.tags)
    }
}
