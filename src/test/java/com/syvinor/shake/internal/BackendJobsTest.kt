/*
 * Drives report upload, retry and ticket sync end to end against Backend.wire(), then checks what
 * standIn recorded. JUnit builds a new instance for each test, so each test gets its own sdk
 * wiring through the field initializers. The helpers write cache files, export reports to the
 * report directory and upload them. openTickets first saves "app-user-1" and returns one remote
 * ticket id per upload. Work on the fetch scope or the main looper is waited out with awaitMain
 * before any assertion. Tests that change standIn's failure, size or archive settings do so before
 * the upload those settings should affect.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.Backend.standIn
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.report.ShakeFile
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val sdk = Backend.wire()
    private val app = sdk.app
    /**
     * A getter, so each read queries the shadow NotificationManager again and includes
     * notifications posted since the last read.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Writes size bytes, each 7, into the cache directory; size defaults to 3. The tests vary it
     * to cross standIn.maxFileSize, for example 11 bytes against a limit of 10.
     */
    private fun file(name: String, size: Int = 3) = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { 7 }) }

    private fun report(vararg files: ShakeFile) = ShakeReport(reportType = "feedback", localFiles = files.toMutableList())

    /**
     * Returns the exported file itself; uploadReport and scheduleRetry take this file, and the
     * retry test expects it deleted once the report is sent.
     */
    private fun saved(report: ShakeReport) =
        ReportUploader.getReportStorage().exportReport(report, ReportUploader.getReportDir(app))

    private fun openTickets(count: Int): List<String> {
        runBlocking { sdk.users.saveUser("app-user-1") }
        // awaitFetches runs after the uploads so nothing started on the fetch scope is still
        // running when the caller reads tickets.
        return (1..count).map { ReportUploader.uploadReport(saved(report())).remoteTicketId }.also { awaitFetches() }
    }

    /**
     * Done when the fetch scope's Job has no child coroutines left; the !! requires that scope's
     * context to carry a Job.
     */
    private fun awaitFetches() = awaitMain { sdk.fetch.scope.coroutineContext[Job]!!.children.none() }

    @Test
    fun apiCallCarriesHeadersGzipAndOnlyExposedFields() {
        val report = ShakeReport(reportType = "crash", localScreenshot = "/local/shot.jpeg", remoteScreenshot = "https://files/1")
        assertTrue(ApiClient.getApi().postCrashReport(report).execute().isSuccessful)
        // localScreenshot is set on the report but is not among the four keys of the posted body.
        assertEquals(setOf("report_type", "screenshot_url", "files", "activity_history"), standIn.crashReports.single().keySet())
        val headers = standIn.lastRequest.headers
        assertEquals("gzip", headers["Content-Encoding"])
        // The device id header must equal the app_uuid preference, the same value the user
        // registration sends as device_token.
        assertEquals(listOf("Android", "Android", "17.0.2", "app-key", PrefsStorage.get<String>(app, "app_uuid")),
            listOf("X-OS", "X-PLATFORM", "X-SHAKE-VERSION", "X-APP-ID", "X-DEVICE-ID").map { headers[it] })
    }

    @Test
    fun reportsUploadTheirFilesFirstAndSkipAMissingAttachment() {
        var sentId: String? = null
        val first = report(ShakeFile("log", file("log.txt"))).apply { localScreenshot = file("shot.jpeg").path }
        ReportUploader(app).sendReport(first, object : SendCallback {
            override fun onReportSent(remoteTicketId: String) { sentId = remoteTicketId }
            override fun onReportQueued() {}
        })
        // sendReport returns before the upload ends; the loop polls until the callback has stored
        // the ticket id.
        awaitMain { sentId != null }
        // gone.txt is never written, so this report names a file that does not exist next to one
        // that does; retryAll uploads it and only notes.txt reaches its files list.
        ReportUploader(app).saveReport(report(ShakeFile("gone", File(app.cacheDir, "gone.txt")), ShakeFile("notes", file("notes.txt"))))
        ReportUploader(app).retryAll()
        awaitMain { standIn.issueReports.size == 2 }

        val (sent, second) = standIn.issueReports
        // The screenshot is uploaded first, so the URL in screenshot_url is one of the file keys
        // standIn holds.
        assertTrue(standIn.files.containsKey(sent["screenshot_url"].asString))
        assertEquals(listOf("log.txt"), sent["files"].asJsonArray.map { it.asJsonObject["url"].asString.substringAfterLast('/') })
        assertEquals(listOf("notes.txt"), second["files"].asJsonArray.map { it.asJsonObject["url"].asString.substringAfterLast('/') })
        // Both reports leave local storage once sent, so the count drops to 0.
        awaitMain { ReportUploader.countReports(app) == 0 }
    }

    @Test
    fun forbiddenArchivesTheReportAndTooLargeFileIsDropped() {
        // big.bin has 11 bytes against a limit of 10, so it is dropped and the files array is
        // empty, while the 3-byte video still uploads and its URL is known to standIn.
        standIn.maxFileSize = 10
        val big = saved(report(ShakeFile("big", file("big.bin", 11))).apply { localVideo = file("video.mp4").path })
        assertTrue(ReportUploader.uploadReport(big).isSuccessful)
        val sent = standIn.issueReports.single()
        assertEquals(0, sent["files"].asJsonArray.size())
        assertTrue(standIn.files.containsKey(sent["video_url"].asString))

        // With archived set the upload still counts as successful, but the is_archived flag is
        // stored, the report is removed and no second issue report is recorded.
        standIn.archived = true
        assertTrue(ReportUploader.uploadReport(saved(report())).isSuccessful)
        assertTrue(PrefsStorage.getBoolean(app, "is_archived"))
        assertEquals(0, ReportUploader.countReports(app))
        assertEquals(1, standIn.issueReports.size)
    }

    @Test
    fun serverErrorKeepsTheReportAndRetriesAfter10Then20Then40Seconds() {
        // Three 500 answers: the direct upload fails and leaves the file in place, so
        // scheduleRetry takes over.
        standIn.failStatus = 500
        standIn.failCount = 3
        val reportFile = saved(report(ShakeFile("log", file("log.txt"))))
        assertFalse(ReportUploader.uploadReport(reportFile).isSuccessful)
        assertTrue(reportFile.exists())
        ReportUploader.scheduleRetry(reportFile)

        val waits = (1..3).map {
            val looper = shadowOf(Looper.getMainLooper())
            // Waits until a task is scheduled later than now, then advances the clock by exactly
            // that gap so it runs, and records the gap in whole seconds; for example 20000 ms
            // gives 20.
            awaitMain { looper.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() }
            val wait = looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
            looper.idleFor(Duration.ofMillis(wait))
            wait / 1000
        }
        assertEquals(listOf(10L, 20L, 40L), waits)
        awaitMain { standIn.issueReports.size == 1 && !reportFile.exists() }
    }

    @Test
    fun ticketSyncPostsANotificationPerUnreadTicketAndKeepsTheReadState() {
        val (t1, t2) = openTickets(2)
        standIn.reply(t1, "Hello")
        standIn.reply(t2, "Fixed it")
        // One sync pass; each ticket with a reply gets its own notification.
        sdk.fetch.execute(null)
        awaitMain { notifications.size == 2 }
        awaitFetches()

        // Sorting by title puts t1's "Report 1" first, whatever order the notifications were
        // posted in; android.text is the platform's standard text extra.
        val extras = notifications.map { it.extras }.sortedBy { it.getString(ChatNotification.TITLE) }
        assertEquals(listOf(t1, "Report 1", "Hello"),
            listOf(ChatNotification.ID, ChatNotification.TITLE, ChatNotification.MESSAGE).map { extras[0].getString(it) })
        assertEquals("Fixed it", extras[1].getString("android.text"))
        assertEquals(2, DependencyRegistry.getChatCounter().unreadCount)

        runBlocking {
            val stream = TicketStreamUseCase(sdk.tickets).execute(Unit) as Flow<List<Ticket>>
            // Both tickets start unread after the sync. markTicketRead then changes only t1.
            assertEquals(listOf(false, false), stream.first().map { it.read })
            sdk.tickets.markTicketRead(t1)
            assertEquals(mapOf(t1 to true, t2 to false), sdk.tickets.observeTickets().first().associate { it.id to it.read })
            // Nothing changed on the backend since the last sync.
            assertTrue(sdk.tickets.syncTickets().isEmpty())
        }
        // A new reply after t1 was read makes the next fetch mark it unread again, which the poll
        // waits for.
        standIn.reply(t1, "More")
        TicketsFetchAction(sdk.fetch, sdk.tickets).execute(null)
        awaitMain { runBlocking { !sdk.tickets.observeTicket(t1).first()!!.read } }
    }

    @Test
    fun userRegistersWithTheDevicesToken() {
        openTickets(1)
        val user = standIn.users.values.single()
        assertEquals("app-user-1", user["user_id"].asString)
        // The registered user carries the app_uuid preference as its device token.
        assertEquals(PrefsStorage.get<String>(app, "app_uuid"), user["device_token"].asString)
        runBlocking { assertEquals("app-user-1", (GetUserUseCase(sdk.users).execute(null as Any?) as com.syvinor.shake.internal.domain.models.User).userId) }
    }
}
