/*
 * Tests the activity history screens through their view models, row adapter, filter sheet and
 * detail export. The report holds events at seconds 1 to 15 of one minute. The init block
 * registers the application, exporter, history writer and an unread-chat source before each test
 * builds view models from UseCaseFactory. Rows are checked by their class names and by the text
 * collected from each row's view tree.
 */
package com.syvinor.shake.internal

import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs for each test instance after app is set, so the registry is filled before any view
     * model is made.
     */
    init {
        ShakeSessionState.setApplication(app)
        DependencyRegistry.setExporter(Exporter(LogWriter()))
        DependencyRegistry.setActivityHistoryWriter(ActivityHistoryWriter(app, LogWriter()))
        DependencyRegistry.setUnreadChatSource(object : UnreadChatSource {
            // This source always reports unread chat as present.
            override fun observeUnreadChat() = MutableStateFlow(true)
        })
    }

    /**
     * Pads the second to two digits. For example, at(9) gives a timestamp ending in "10:00:09",
     * which fixes the order of events.
     */
    private fun <T : ActivityHistoryEvent> T.at(second: Int) = apply { timestamp = "2024-05-01T10:00:%02d".format(second) }

    /**
     * Only url, method and status are set. Other request fields keep their defaults.
     */
    private fun request(url: String, status: String) = NetworkRequest().apply { this.url = url; method = "GET"; statusCode = status }

    // Two events of each kind; the dismissal is a terminal touch event, system and screen tie at 9.
    private val report = ShakeReport().apply {
        activityHistory = ActivityHistory(
            mutableListOf(TouchEvent("Button", "CLICK", null).at(1), TouchEvent("#SHAKE_INVOKED", "SUBMITTED", null).at(14),
                TouchEvent("#SHAKE_INVOKED", "DISMISSED", null).at(15)),
            mutableListOf(request("https://api/ok", "200").at(2), request("https://api/fail", "500").at(12)),
            mutableListOf(SystemEvent("Low memory", null).at(3), SystemEvent("Portrait", null).at(9)),
            mutableListOf(ActivityEvent("MainActivity", null).at(4), ActivityEvent("CartActivity", null).at(9)),
            mutableListOf(NotificationEventResource("Sale", "50% off").at(5), NotificationEventResource("Reminder", "").at(11)),
            mutableListOf(LogEvent("INFO", "Cart opened", "s1", null).at(6), LogEvent("ERROR", "Pay failed", "s1", null).at(10)),
            mutableListOf(ConsoleLogEvent("10:00:07.00 D/App: ready", null).at(7), ConsoleLogEvent("10:00:08.00 W/App: slow", null).at(8)),
        )
    }

    /**
     * Collects the non-empty texts depth first, joined by spaces. Views that are neither text
     * views nor groups add nothing.
     */
    private fun text(view: View): String =
        if (view is TextView) view.text.toString() else if (view !is ViewGroup) "" else (0 until view.childCount).map { text(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" ")

    private fun viewModel() = UseCaseFactory.INSTANCE.exportFactory(report).create(ActivityHistoryViewModel::class.java)

    /**
     * Turns each row's class into a short kind, for example NetworkRowItem becomes "Network".
     */
    private fun kinds(vm: ActivityHistoryViewModel) = vm.items.value!!.items.map { it.javaClass.simpleName.removeSuffix("RowItem") }

    @Test
    fun historyListsEventsNewestFirstFiltersAndExports() {
        val vm = viewModel()
        // Polls the main looper until the view model reports progress as true.
        awaitMain { vm.progress.value == true }
        // Newest first; the dismissal is dropped; the tie at 9 keeps the order system, screen.
        assertEquals(listOf("TitleItem", "UserAction", "Network", "Notification", "Log", "SystemEventComponent", "Activity",
            "Console", "Console", "Log", "Notification", "Activity", "SystemEventComponent", "Network", "UserAction"), kinds(vm))
        val rows = vm.items.value!!.items
        // The newest row is the SUBMITTED touch at second 14, shown with the shake icon and a
        // fixed message.
        assertEquals("Your ticket was submitted", (rows[1] as UserActionRowItem).content)
        assertEquals(R.drawable.shake_sdk_ic_shake, (rows[1] as UserActionRowItem).icon)
        (rows[2] as NetworkRowItem).let {
            // Status "500" gets the error colour.
            assertEquals(listOf("500", R.color.shake_sdk_network_request_error_color), listOf(it.statusCode, it.textColor))
            // The click publishes a detail pair: a title resource and the rows for that request.
            it.onClick()
        }
        val detail = vm.networkRequestDetail.value!!
        assertEquals(R.string.shake_sdk_activity_history_detail_network_request, detail.first)
        assertEquals("https://api/fail", detail.second.first { it.id == R.string.shake_sdk_network_log_url_title }.text)
        (rows[7] as ConsoleRowItem).let { assertEquals(" W/App: slow", it.text) }

        // The filter sheet's network switch (the history screen hands each toggle to setFilterEnabled)
        val sheet = ToggleBottomSheet(R.string.shake_sdk_activity_history_dialog_filter_title, vm.buildFilterOptions())
        sheet.setListener { option, checked -> vm.setFilterEnabled(option.id, checked) }
        val dialog = sheet.create(ContextThemeWrapper(app, R.style.Theme_Shake)).apply { show() }
        shadowOf(Looper.getMainLooper()).idle()
        val switches = dialog.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)!!
        // Adapter position 2 holds the network traffic switch.
        val network = switches.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Network traffic", text(network))
        // The sheet's listener passes this toggle to setFilterEnabled, which turns network rows
        // off.
        network.findViewById<SwitchCompat>(R.id.shake_sdk_activity_dialog_switch)!!.toggle()
        // After these two calls, the third and seventh options read unchecked, and no Network or
        // Console rows are left.
        vm.setFilterEnabled(7, false)
        assertFalse(kinds(vm).any { it == "Network" || it == "Console" })
        assertEquals(listOf(true, true, false, true, true, true, false), vm.buildFilterOptions().map { it!!.isChecked })

        // The 14 event rows minus 2 network and 2 console rows leave 10 lines. The first line is
        // the newest event, the SUBMITTED touch, written as a type followed by JSON.
        vm.exportActivityLog()
        val lines = vm.exportedFile.value!!.readLines()
        assertEquals(10, lines.size)
        assertTrue(lines[0], lines[0].startsWith("TOUCH {") && lines[0].contains("\"property\":\"SUBMITTED\""))
    }

    @Test
    fun aRequestTheHostRecordsShowsItsDurationInItsDetail() {
        // Reading standIn starts the backend on first use and sets its URL as a system property
        // before Shake.start runs.
        Backend.standIn // the start's API client and chat go to the stand-in
        Shake.start(app, "app-key")
        // Network logging is switched on before the request is recorded.
        DependencyRegistry.getBlackBoxConfig().isNetworkLoggingEnabled = true
        DependencyRegistry.getNetworkLogger().recordRequest(request("https://api/cart", "200").apply { duration = 1500 }, false)
        // The recorded request shows up asynchronously, so the test waits until the logger lists
        // it.
        awaitMain { DependencyRegistry.getNetworkLogger().requests.isNotEmpty() }
        val vm = UseCaseFactory.INSTANCE.exportFactory(DependencyRegistry.getReportDraft().report).create(ActivityHistoryViewModel::class.java)
        vm.items.value!!.items.filterIsInstance<NetworkRowItem>().single().onClick()
        // A duration of 1500 is shown as "1.5 s".
        assertEquals("1.5 s", vm.networkRequestDetail.value!!.second.first { it.id == R.string.shake_sdk_network_log_duration_title }.text)
    }

    @Test
    fun adapterBindsEveryRowFromItsLayoutAndTapsOpenTheDetail() {
        val vm = viewModel()
        val adapter = ActivityHistoryAdapter()
        adapter.submitList(vm.items.value!!.items)
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.Theme_Shake))
        SystemClock.setCurrentTimeMillis(5000) // taps within a second of boot are dropped
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            // Position 11 is the MainActivity screen row from second 4. Clicking it fills
            // activityDetail.
            if (position == 11) holder.itemView.performClick()
            text(holder.itemView)
        }
        // The slice order puts position 12, the Low memory row, before position 11.
        assertEquals(listOf("Activity history", "Your ticket was submitted", "https://api/fail 500", "Reminder", "ERROR: Pay failed",
            "Low memory", "MainActivity became a top view"), texts.slice(listOf(0, 1, 2, 3, 4, 12, 11)))
        assertEquals(R.string.shake_sdk_activity_history_detail_screen_event, vm.activityDetail.value!!.first)
        assertEquals("MainActivity", vm.activityDetail.value!!.second[0].text)
    }

    @Test
    fun detailShowsEachRowAndSharesThemAsText() {
        val rows = arrayListOf(ListRow(R.string.shake_sdk_network_log_url_title, "https://api"), ListRow(R.string.shake_sdk_network_log_status_title, "200"))
        val vm = UseCaseFactory.INSTANCE.activityHistoryDetailFactory(R.string.shake_sdk_activity_history_detail_network_request, rows)
            .create(ActivityHistoryDetailViewModel::class.java)
        // The detail title comes first. Each row then becomes a TitleItem holding its label
        // resource, followed by a SystemEventComponent holding its value.
        assertEquals(listOf(R.string.shake_sdk_activity_history_detail_network_request, R.string.shake_sdk_network_log_url_title, "https://api",
            R.string.shake_sdk_network_log_status_title, "200"),
            vm.items.value!!.items.map { if (it is TitleItem) it.titleRes else (it as SystemEventComponent).content })
        // The export writes each row as its label, a space, a newline, the value, then a blank
        // line.
        vm.exportDetail()
        assertEquals(app.getString(R.string.shake_sdk_network_log_url_title) + " \nhttps://api\n\n" +
            app.getString(R.string.shake_sdk_network_log_status_title) + " \n200\n\n", vm.exportedFile.value!!.readText())
    }
}
