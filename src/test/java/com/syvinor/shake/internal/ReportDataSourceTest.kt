/*
 * Builds a ReportDataSource through ShakeReportViewModelFactory for a given report type and idles
 * the main looper so its form state is published. The first test checks the ActionItem rows and
 * what each press emits. The second checks that cancelEvent follows unread chat notifications sent
 * through the shared ChatNotifier.
 */
package com.syvinor.shake.internal

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportDataSourceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifier = ChatNotifier(app)

    /**
     * Each call uses a new ViewModelStore, so it returns a new instance. The idle runs queued
     * main-thread work before any rows are read.
     */
    private fun inspect(type: String) = ViewModelProvider(ViewModelStore(),
        ShakeReportViewModelFactory(app, ShakeReport(type), null, null, notifier)).get(ReportDataSource::class.java)
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Rows are identified by code, which holds a string resource id.
     */
    private fun ReportDataSource.rows() = formStateEvent.value!!.items.filterIsInstance<ActionItem>()

    @Test
    fun rowsHandOnTheHistoryTheMetadataAndACrashReportsLog() {
        val history = R.string.shake_sdk_activity_history_screen_title
        val metadata = R.string.shake_sdk_inspect_ticket_metadata_button
        assertEquals(listOf(history, metadata), inspect(ReportType.FEEDBACK).rows().map { it.code })
        val crash = inspect(ReportType.CRASH)
        val rows = crash.rows()
        // Only a crash report gets the third, log row.
        assertEquals(listOf(history, metadata, R.string.shake_sdk_activity_history_detail_crash), rows.map { it.code })

        rows[0].onPressed.invoke()
        assertTrue(crash.closeEvent.value!!)
        rows[1].onPressed.invoke()
        // The metadata row publishes a list whose first entry is the app's package name.
        val device = crash.filePickerEvent.value!!
        assertEquals(R.string.shake_sdk_metadata_app, device[0].id)
        assertEquals(app.packageName, device[0].text)
        // The log is written after the data source was built and the press still shows it, so the
        // log is read at press time.
        StorageDirs.getLogFile(app).writeText("FATAL at login")
        rows[2].onPressed.invoke()
        assertEquals("FATAL at login", crash.inspectEvent.value!!.single().text)
    }

    @Test
    fun badgeFollowsUnreadChat() {
        val inspect = inspect(ReportType.FEEDBACK)
        assertFalse(inspect.cancelEvent.value!!)
        notifier.notifyChat(ChatNotification("t1", "u1", "Login", "Fixed?"))
        // The change reaches cancelEvent only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(inspect.cancelEvent.value!!)
        notifier.clearNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(inspect.cancelEvent.value!!)
    }
}
