/*
 * Drives the SDK end to end from Shake.start on Robolectric, reaching its parts through
 * DependencyRegistry as a host app would. Before each test, init resets standIn. Each step then
 * waits with awaitMain until a condition on tickets, notifications, the chat socket or the unread
 * count holds, and only then asserts. The chat socket, the notification flag and the unread
 * listener in ShakeSessionState outlive a test, so endTheRun clears them. This keeps one test's
 * connection or listener from reaching the next.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.chat.UnreadChatMessagesListener
import com.syvinor.shake.internal.Backend.standIn
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The jobs a host reaches only through what Shake.start joins: each from the start, as a host app would. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each poll inside awaitMain reads the notifications posted so far, not a
     * snapshot.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * JUnit builds a new instance for every test method, so this reset runs before each test.
     */
    init {
        standIn.reset()
    }

    @After
    fun endTheRun() {
        DependencyRegistry.getChatSocket()?.disconnect()
        ShakeSessionState.setNotificationsEnabled(false)
        ShakeSessionState.setUnreadListener(null)
    }

    /**
     * Waits until the fetch-tickets scope's Job has no child jobs, that is, until no ticket fetch
     * is still running.
     */
    private fun awaitSyncs() = awaitMain { DependencyRegistry.getFetchTicketsUseCase().scope.coroutineContext[Job]!!.children.none() }

    /** The host registers its user, who sends reports; the ids of the tickets they open. */
    private fun registerAndReport(count: Int): List<String> {
        // The user is saved before any report goes out, so each submitted report opens a ticket
        // for that user.
        runBlocking { DependencyRegistry.getUserDataSource().saveUser("app-user") }
        repeat(count) { DependencyRegistry.getReportSubmitter().submit(ShakeReport(), arrayListOf(), null) }
        // Waits for both one ticket per report and a connected chat socket; replies sent after
        // this reach the app through that socket.
        awaitMain { standIn.tickets.size == count && DependencyRegistry.getChatSocket().isConnected }
        awaitSyncs()
        return standIn.tickets.keys.toList()
    }

    /**
     * Screen 3 with a ticket id carries the same extras that a chat notification's tap holds, as
     * the last test checks.
     */
    private fun chat(ticketId: String) = Robolectric.buildActivity(ShakeActivity::class.java,
        Intent(app, ShakeActivity::class.java).putExtra("shakeScreen", 3).putExtra("ticketId", ticketId)).setup()

    private fun ShakeActivity.texts() = window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Collects this view and, depth first, every descendant, so texts() sees every TextView on
     * screen.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun unregisterLeavesNoUserTicketsSyncTimeChatNorNotificationAndASecondSendsNothing() {
        Shake.start(app, "app-key")
        val (ticket) = registerAndReport(1)
        standIn.reply(ticket, "Hi")
        awaitMain { notifications.size == 1 }
        awaitSyncs()

        runBlocking { DependencyRegistry.getUnregisterUserUseCase().execute(null) }
        assertTrue(standIn.users.isEmpty())
        assertNull(DependencyRegistry.getUserDataSource().user)
        assertFalse(runBlocking { DependencyRegistry.getTicketRepository().hasTickets() })
        assertNull(FetchTimestampStorage(app).get())
        assertFalse(DependencyRegistry.getChatSocket().isConnected)
        assertTrue(notifications.isEmpty())
        assertEquals(0, DependencyRegistry.getChatCounter().unreadCount)

        // The last request is kept by identity; assertSame below proves that no request followed
        // it.
        val last = standIn.lastRequest
        runBlocking { DependencyRegistry.getUnregisterUserUseCase().execute(null) }
        Shake.start(app, "app-key") // without a user, a start asks nothing of the backend either
        awaitMain { true }
        assertSame(last, standIn.lastRequest)
    }

    @Test
    fun aRegisteredUserHearsASupportReplyThroughTheChatSocket() {
        Shake.start(app, "app-key")
        val (ticket) = registerAndReport(1)
        standIn.reply(ticket, "We are on it")
        awaitMain { notifications.size == 1 }
        assertEquals("We are on it", notifications.single().extras.getString(ChatNotification.MESSAGE))
    }

    @Test
    fun aReportLeftInTheQueueIsSentByTheNextStart() {
        Shake.start(app, "app-key")
        // The backend answers the first request with 500. The report therefore stays queued, which
        // countReports shows as 1.
        standIn.failStatus = 500
        standIn.failCount = 1
        DependencyRegistry.getReportSubmitter().submit(ShakeReport(), arrayListOf(), null)
        awaitMain { standIn.failCount == 0 && ReportUploader.countReports(app) == 1 }

        Shake.start(app, "app-key")
        awaitMain { standIn.issueReports.size == 1 && ReportUploader.countReports(app) == 0 }
    }

    @Test
    fun theNextStartBringsAWaitingReplyAndPutsItInTheSessionsDraft() {
        Shake.start(app, "app-key")
        val (ticket) = registerAndReport(1)
        // With the socket closed, the reply can reach the app only through the sync that the next
        // start runs.
        DependencyRegistry.getChatSocket().disconnect() // the app's process ends
        standIn.reply(ticket, "Fixed in 2.1")
        ShakeSessionState.setNotificationsEnabled(true)

        Shake.start(app, "app-key")
        awaitMain { notifications.isNotEmpty() && DependencyRegistry.getProgressState().reportDraft.message.isNotEmpty() }
        assertEquals("Fixed in 2.1", notifications.single().extras.getString(ChatNotification.MESSAGE))
        val draft = DependencyRegistry.getProgressState().reportDraft
        // The draft takes the ticket id, a title numbered from the report, and the waiting reply
        // as its message.
        assertEquals(listOf(ticket, "Report 1", "Fixed in 2.1"), listOf(draft.id, draft.title, draft.message))
    }

    @Test
    fun crashZipsReachTheBackendByteForByteAndAnOversizedOneIsRefused() {
        Shake.start(app, "app-key")
        val writer = CrashReportWriter(app, DeviceInfo(app))
        val repository = DependencyRegistry.getReportRepository()
        val zips = listOf("crash-1.zip", "crash-2.zip").map { writer.createReport(it) }
        zips.forEach { assertTrue(runBlocking { repository.uploadUseCase().upload(UploadUseCase.UploadParams(it)) }) }
        assertEquals(zips.map { it.name }, standIn.crashFiles)
        // Pairs each zip with the file received in the same position and compares their bytes.
        zips.zip(standIn.files.values).forEach { (zip, sent) -> assertArrayEquals(zip.readBytes(), sent) }

        // A 10-byte limit is smaller than a crash zip, so the upload reports false instead of
        // throwing.
        standIn.maxFileSize = 10
        assertFalse(runBlocking { repository.uploadUseCase().upload(UploadUseCase.UploadParams(writer.createReport("crash-3.zip"))) })
    }

    @Test
    fun readingATicketsChatLowersTheUnreadCountAndALaterReplyRaisesIt() {
        Shake.start(app, "app-key")
        val heard = mutableListOf<Int>()
        ShakeSessionState.setUnreadListener(UnreadChatMessagesListener { heard.add(it) })
        val (first, second) = registerAndReport(2)
        standIn.reply(first, "Hello")
        standIn.reply(second, "Fixed it")
        awaitMain { notifications.size == 2 }
        awaitSyncs()
        // With two tickets, each reply raises the count by one: 0, then 1, then 2.
        assertEquals(listOf(0, 1, 2), heard.distinct())

        // Opening the first ticket's chat marks it read. The count drops to 1, and only the second
        // ticket's notification is left.
        val chat = chat(first)
        awaitMain { heard.last() == 1 }
        assertEquals(listOf(second), notifications.map { it.extras.getString(ChatNotification.ID) })
        assertEquals(View.VISIBLE, chat.get().findViewById<View>(R.id.shake_sdk_toolbar_badge)!!.visibility) // the second is unread
        // The first chat screen is closed before the second opens, so only one chat screen is live
        // at a time.
        chat.pause().stop().destroy()
        val other = chat(second)
        awaitMain { heard.last() == 0 }
        assertEquals(View.GONE, other.get().findViewById<View>(R.id.shake_sdk_toolbar_badge)!!.visibility)
        other.pause().stop().destroy()
        awaitSyncs()

        // After both chats are read, a new reply raises the count from 0 back to 1.
        standIn.reply(first, "One more thing")
        awaitMain { heard.last() == 1 }
    }

    @Test
    fun tappingAChatNotificationOpensItsTicketsChat() {
        Shake.start(app, "app-key")
        val (ticket) = registerAndReport(1)
        standIn.reply(ticket, "Which version?")
        awaitMain { notifications.size == 1 }

        // Robolectric's shadow exposes the Intent inside the notification's PendingIntent; the
        // test then launches ShakeActivity with it as a tap would.
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(listOf(3, ticket), listOf(tap.getIntExtra("shakeScreen", -1), tap.getStringExtra("ticketId")))
        val chat = Robolectric.buildActivity(ShakeActivity::class.java, tap).setup().get()
        awaitMain { "Which version?" in chat.texts() }
    }
}
