/*
 * Backs the activity history screen. It takes the events stored in a ShakeReport, keeps only the
 * kinds whose filter is switched on, sorts them newest first and publishes them as list rows
 * through items. Each row holds a tap handler that builds label/value detail rows and posts them
 * on the detail stream for that event kind. The seven enabled flags are shared by
 * buildFilterOptions, which reports them, setFilterEnabled, which changes one and rebuilds the
 * list, and refreshActivityHistory, which reads them. The same events list that feeds the rows is
 * passed to the exporter, so an export follows the current filters and order.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent.EventType
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * shakeReport is read again on every refresh rather than copied once. With a null exportListener,
 * exportActivityLog sends its request nowhere.
 */
class ActivityHistoryViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val exportListener: Exporter?,
    internal val config: UnreadChatSource?
) : AndroidViewModel(application) {

    /**
     * Replaced by a new FormState on every refresh, and the screen title is always its first item.
     * It is assigned through value, so as with any MutableLiveData this must happen on the main
     * thread.
     */
    val items = MutableLiveData<FormState?>()
    /**
     * Each detail stream carries a title string resource paired with the rows built for one tapped
     * event, and there is one stream per event kind.
     */
    val systemEventDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    val activityDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    val userActionDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    val networkRequestDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    val customLogDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    val notificationDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    val consoleLogDetail = SingleLiveEvent<Pair<Int, List<ListRow>>?>()
    /**
     * Set only when the export target file exists once the exporter call returns.
     */
    val exportedFile = SingleLiveEvent<File?>()
    val progress = SingleLiveEvent<Boolean?>()

    /**
     * One switch per event kind, all on at start. Ids 1 to 7 in buildFilterOptions and
     * setFilterEnabled map to these fields in this order.
     */
    private var userActionsEnabled = true
    private var screenEventsEnabled = true
    private var networkTrafficEnabled = true
    private var systemEventsEnabled = true
    private var notificationsEnabled = true
    private var customLogsEnabled = true
    private var consoleLogsEnabled = true

    // Exporter receives latest version of activity history events list
    private val events = ArrayList<ActivityHistoryEvent>()

    /**
     * The observer is launched before the first list is built. It runs in viewModelScope, so it is
     * cancelled when this ViewModel is cleared.
     */
    init {
        observeHistory()
        refreshActivityHistory()
    }

    /**
     * Like the other build methods, this returns a value row followed by a timestamp row, with the
     * timestamp trimmed by DateUtils.
     */
    private fun buildActivityRows(event: ActivityEvent): MutableList<ListRow> {
        val rows: MutableList<ListRow> = ArrayList<ListRow>()
        val timestamp = DateUtils.INSTANCE.trim(event.timestamp)
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_value, event.activity))
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))
        return rows
    }

    /**
     * Called only from a row's tap handler. A null event publishes nothing, so the stream keeps
     * its previous value.
     */
    private fun publishActivityDetail(event: ActivityEvent?) {
        if (event != null) {
            val rows: MutableList<ListRow> = buildActivityRows(event)
            val detail = Pair(R.string.shake_sdk_activity_history_detail_screen_event, rows)
            activityDetail.value = detail
        }
    }

    private fun buildConsoleLogRows(event: ConsoleLogEvent): MutableList<ListRow> {
        val rows: MutableList<ListRow> = ArrayList<ListRow>()
        val timestamp = DateUtils.INSTANCE.trim(event.timestamp)
        // Drops the first 11 characters of the message, matching the text the console row shows in
        // the list, so the list and the detail agree.
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_value, event.message.substring(11)))
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))
        return rows
    }

    /**
     * A null event publishes nothing. Otherwise the rows are paired with the console log detail
     * title.
     */
    private fun publishConsoleLogDetail(event: ConsoleLogEvent?) {
        if (event != null) {
            val rows: MutableList<ListRow> = buildConsoleLogRows(event)
            val detail = Pair(
                R.string.shake_sdk_activity_history_detail_console_log,
                rows
            )
            consoleLogDetail.setValue(detail)
        }
    }

    private fun buildLogRows(event: LogEvent): MutableList<ListRow> {
        val rows: MutableList<ListRow> = ArrayList<ListRow>()
        val timestamp = DateUtils.INSTANCE.trim(event.timestamp)
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_value, event.message))
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))
        return rows
    }

    /**
     * A null log publishes nothing. The message is shown whole here, unlike console logs.
     */
    private fun publishLogDetail(log: LogEvent?) {
        if (log != null) {
            val rows: MutableList<ListRow> = buildLogRows(log)
            val detail = Pair(R.string.shake_sdk_activity_history_detail_custom_log, rows)
            customLogDetail.setValue(detail)
        }
    }

    /**
     * A pretty-printing Gson is built on each call and renders both header sets and both bodies as
     * indented JSON. The rows then appear in a fixed order: url, method, status, duration, request
     * body, request headers, response body, response headers, timestamp.
     */
    private fun buildNetworkRows(request: NetworkRequest): MutableList<ListRow> {
        val builder = GsonBuilder()
        builder.setPrettyPrinting()
        val gson = builder.create()
        val responseHeaders = gson.toJson(request.responseHeaders)
        val requestHeaders = gson.toJson(request.requestHeaders)
        val responseBody = gson.toJson(request.responseBody)
        var requestBody = gson.toJson(request.requestBody)
        // A null or empty request body is shown as "/" in place of its JSON form.
        if (request.requestBody == null || request.requestBody.isEmpty()) {
            requestBody = "/"
        }

        // Divided by 1000 as a float, so a duration of 1500 becomes 1.5 and is shown as "1.5 s".
        val duration = request.duration / 1000f
        val timestamp = DateUtils.INSTANCE.trim(request.timestamp)

        val rows: MutableList<ListRow> = ArrayList<ListRow>()

        rows.add(ListRow(R.string.shake_sdk_network_log_url_title, request.url))
        rows.add(ListRow(R.string.shake_sdk_network_log_method_title, request.method))
        rows.add(ListRow(R.string.shake_sdk_network_log_status_title, request.statusCode))
        rows.add(
            ListRow(
                R.string.shake_sdk_network_log_duration_title,
                duration.toString() + " s"
            )
        )

        rows.add(ListRow(R.string.shake_sdk_network_log_request_body_title, requestBody))
        rows.add(
            ListRow(
                R.string.shake_sdk_network_log_request_headers_title,
                requestHeaders
            )
        )

        rows.add(ListRow(R.string.shake_sdk_network_log_response_body_title, responseBody))
        rows.add(
            ListRow(
                R.string.shake_sdk_network_log_response_headers_title,
                responseHeaders
            )
        )

        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    /**
     * Also reached through the companion's static wrapper. A null request publishes nothing.
     */
    private fun publishNetworkRequestDetail(request: NetworkRequest?) {
        if (request != null) {
            val rows: MutableList<ListRow> = buildNetworkRows(request)
            val detail =
                Pair(R.string.shake_sdk_activity_history_detail_network_request, rows)
            networkRequestDetail.value = detail
        }
    }

    private fun publishNotificationDetail(notification: NotificationEventResource?) {
        if (notification != null) {
            val rows: MutableList<ListRow> = buildNotificationRows(notification)
            val detail =
                Pair(R.string.shake_sdk_activity_history_detail_notification_event, rows)
            notificationDetail.setValue(detail)
        }
    }

    /**
     * Only the notification title and its trimmed timestamp are shown.
     */
    private fun buildNotificationRows(notification: NotificationEventResource): MutableList<ListRow> {
        val rows: MutableList<ListRow> = ArrayList<ListRow>()
        val timestamp = DateUtils.INSTANCE.trim(notification.timestamp)

        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_value, notification.title))
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun publishSystemEventDetail(event: SystemEvent?) {
        if (event != null) {
            val rows: MutableList<ListRow> = buildSystemEventRows(event)
            val detail = Pair(R.string.shake_sdk_activity_history_detail_system_event, rows)
            systemEventDetail.value = detail
        }
    }

    /**
     * The value row shows the event's state string.
     */
    private fun buildSystemEventRows(event: SystemEvent): MutableList<ListRow> {
        val rows: MutableList<ListRow> = ArrayList<ListRow>()
        val timestamp = DateUtils.INSTANCE.trim(event.timestamp)

        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_value, event.state))
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun publishTouchDetail(event: TouchEvent?) {
        if (event != null) {
            val rows: MutableList<ListRow> = buildTouchRows(event)
            val detail = Pair(R.string.shake_sdk_activity_history_detail_user_action, rows)
            userActionDetail.value = detail
        }
    }

    /**
     * The value row shows the touch's property, not its className.
     */
    private fun buildTouchRows(event: TouchEvent): MutableList<ListRow> {
        val rows: MutableList<ListRow> = ArrayList<ListRow>()
        val timestamp = DateUtils.INSTANCE.trim(event.timestamp)

        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_value, event.property))
        rows.add(ListRow(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun observeHistory() {
        viewModelScope.launch {
            HistoryObserverCoroutine(this@ActivityHistoryViewModel).run()
        }
    }

    /**
     * Rebuilds everything from shakeReport on each call: it filters touches, gathers the enabled
     * kinds into events, sorts them, and then maps each event to a row by its type. It runs once
     * from init and again after each filter change.
     */
    private fun refreshActivityHistory() {
        val rows = FormState()
        rows.items.add(TitleItem(R.string.shake_sdk_activity_history_screen_title))

        val history = shakeReport.activityHistory

        // Touches with an empty className are dropped before anything else, so they never reach
        // the list or the export.
        val touchEvents =
            history?.touchEvents?.let { source -> ArrayList(source.filter { it.className.isNotEmpty() }) }
        // Touch events that end a report (crash, dismissal: TerminalEventFilter) are dropped too.
        touchEvents?.removeAll(TerminalEventFilter.INSTANCE)

        // events is cleared and refilled here, so after each refresh it holds exactly the kinds
        // that are currently enabled.
        events.clear()

        // Kinds are appended one after another. Because sortWith is stable, this order only
        // decides the placement of events with equal timestamps.
        if (userActionsEnabled) {
            events.addAll(touchEvents as List<TouchEvent>)
        }
        if (networkTrafficEnabled) {
            events.addAll(history?.networkRequests as List<NetworkRequest>)
        }
        if (systemEventsEnabled) {
            events.addAll(history?.systemEvents as List<SystemEvent>)
        }
        if (screenEventsEnabled) {
            events.addAll(history?.activityEvents as List<ActivityEvent>)
        }
        if (notificationsEnabled) {
            events.addAll(history?.notificationEvents as List<NotificationEventResource>)
        }
        if (customLogsEnabled) {
            events.addAll(history?.logEvents as List<LogEvent>)
        }
        if (consoleLogsEnabled) {
            events.addAll(history?.consoleLogEvents as List<ConsoleLogEvent>)
        }
        // Sorting is skipped for zero or one events, which are already in order.
        if (events.size > 1) {
            events.sortWith(NewestFirstComparator())
        }

        for (event in events) {
            when (event.activityHistoryEventType) {
                EventType.VIEW_CONTROLLER_HISTORY -> {
                    val activityEvent = event as? ActivityEvent
                    // The row text is the activity followed by " became a top view".
                    val activityRow = ActivityRowItem(
                        buildString {
                            append(activityEvent?.activity)
                            append(" became a top view")
                        }
                    ) { publishActivityDetail(activityEvent) }
                    rows.items.add(activityRow)
                }

                EventType.TOUCH -> {
                    val touch = event as? TouchEvent
                    // The shake icon is used for any className that starts with "#SHAKE_INVOKED",
                    // but the ticket text below needs an exact match. So "#SHAKE_INVOKED_X" gets
                    // the shake icon with the plain "className property" text.
                    val icon = if (touch != null && touch.className?.startsWith("#SHAKE_INVOKED") == true)
                        R.drawable.shake_sdk_ic_shake
                    else
                        R.drawable.shake_sdk_ic_user_action
                    // For an exact match, a property of "SUBMITTED" gives "Your ticket was
                    // submitted", lowercased with the default locale.
                    val touchText =
                        if (touch?.className == "#SHAKE_INVOKED")
                            "Your ticket was ${touch?.property?.lowercase(Locale.getDefault())}"
                        else
                            "${touch?.className} ${touch?.property}"
                    val touchRow = UserActionRowItem(touchText, icon) {
                        publishTouchDetail(
                            touch
                        )
                    }
                    rows.items.add(touchRow)
                }

                EventType.NETWORK_REQUEST -> {
                    val request = event as? NetworkRequest
                    val tag: String
                    val color: Int
                    val size: Float
                    val handler: () -> Unit

                    // "n/r" marks a request that got no response
                    val isNoResponse = request?.statusCode == "n/r"

                    // A status starting with "4" or "5" (for example "404" or "503") is shown in
                    // the error color with the code as its tag. "n/r" becomes an "ERROR" tag in a
                    // smaller size. Any other status, such as "200", uses the success color. A
                    // null request produces no row at all, because the loop moves on to the next
                    // event.
                    if ((request != null && request.statusCode != null && request.statusCode.startsWith(
                            "4"
                        ))
                        || (request != null && request.statusCode != null && request.statusCode.startsWith(
                            "5"
                        ))
                    ) {
                        tag = request.statusCode
                        color = R.color.shake_sdk_network_request_error_color
                        size = 15.5f
                        handler = { publishNetworkRequestDetail(request) }
                    } else if (isNoResponse) {
                        tag = "ERROR"
                        color = R.color.shake_sdk_network_request_error_color
                        size = 8.5f
                        handler = { publishNetworkRequestDetail(request) }
                    } else if (request != null) {
                        tag = request.statusCode!!
                        color = R.color.shake_sdk_network_request_success_color
                        size = 15.5f
                        handler = { publishNetworkRequestDetail(request) }
                    } else continue

                    // A null url shows as an empty title.
                    rows.items.add(
                        NetworkRowItem(
                            request?.url ?: "",
                            tag,
                            color,
                            size,
                            handler
                        )
                    )
                }

                EventType.NOTIFICATION -> {
                    val notificationEvent = event as? NotificationEventResource

                    // Only a cast that succeeds adds a row. Otherwise the event is skipped
                    // silently.
                    notificationEvent?.let {
                        val notificationRow =
                            NotificationRowItem(notificationEvent.title) {
                                publishNotificationDetail(notificationEvent)
                            }
                        rows.items.add(notificationRow)
                    }
                }

                EventType.SYSTEM -> {
                    val systemEvent = event as? SystemEvent
                    // A null state shows as empty text, but the row is still added.
                    val systemRow = SystemEventComponent(systemEvent?.state ?: "") {
                        publishSystemEventDetail(systemEvent)
                    }
                    rows.items.add(systemRow)
                }

                EventType.LOG -> {
                    val logEvent = event as? LogEvent

                    // The row takes the log's message and level, and tapping it publishes the
                    // custom log detail.
                    logEvent?.let {
                        val logRow = LogRowItem(
                            logEvent.message,
                            logEvent.level
                        ) { publishLogDetail(logEvent) }
                        rows.items.add(logRow)
                    }
                }

                EventType.CONSOLE_LOG -> {
                    val consoleLogEvent = event as? ConsoleLogEvent

                    consoleLogEvent?.let {
                        // Drops the same first 11 characters as buildConsoleLogRows.
                        val consoleRow = ConsoleRowItem(
                            consoleLogEvent.message.substring(11)
                        ) { publishConsoleLogDetail(consoleLogEvent) }
                        rows.items.add(consoleRow)
                    }
                }

                else -> {}
            }
        }

        // The whole list is published in one step, only after every row has been built.
        items.value = rows
    }

    /**
     * Returns a fresh list on each call with ids 1 to 7 in fixed order. Each option holds the
     * current state of its flag, so the options reflect earlier setFilterEnabled calls.
     */
    fun buildFilterOptions(): MutableList<FilterOption?> {
        val options: MutableList<FilterOption?> = ArrayList<FilterOption?>()
        options.add(
            FilterOption(
                1,
                R.string.shake_sdk_activity_history_dialog_user_actions,
                userActionsEnabled
            )
        )
        options.add(
            FilterOption(
                2,
                R.string.shake_sdk_activity_history_dialog_screen_events,
                screenEventsEnabled
            )
        )
        options.add(
            FilterOption(
                3,
                R.string.shake_sdk_activity_history_dialog_network_traffic,
                networkTrafficEnabled
            )
        )
        options.add(
            FilterOption(
                4,
                R.string.shake_sdk_activity_history_dialog_system_events,
                systemEventsEnabled
            )
        )
        options.add(
            FilterOption(
                5,
                R.string.shake_sdk_activity_history_dialog_notifications,
                notificationsEnabled
            )
        )
        options.add(
            FilterOption(
                6,
                R.string.shake_sdk_activity_history_dialog_custom_logs,
                customLogsEnabled
            )
        )
        options.add(
            FilterOption(
                7,
                R.string.shake_sdk_activity_history_dialog_console_logs,
                consoleLogsEnabled
            )
        )
        return options
    }

    /**
     * The file goes in the app's cache directory. The exporter gets the path and the current
     * events list, already filtered and sorted by the latest refresh.
     */
    fun exportActivityLog() {
        val appName = AppNameProvider.appName(getApplication())
        // For an app named "MyApp" the name is "MyApp_activity_" followed by the current timestamp
        // and ".log".
        val fileName = appName + FILE_PREFIX + DateUtils.currentTimestamp() + FILE_EXTENSION
        val cacheDir = getApplication<Application>().cacheDir

        val f = File(cacheDir, fileName)
        val path = f.absolutePath

        val request = Exporter.ExportRequest(path, events)
        exportListener?.export(request)

        // The file is published only if it exists right after the export call. With no exporter,
        // this depends on whether a file of that name already exists.
        if (f.exists()) {
            exportedFile.setValue(f)
        }
    }

    /**
     * An id outside 1 to 7 changes no flag, but the list is still rebuilt.
     */
    fun setFilterEnabled(optionId: Int, enabled: Boolean) {
        when (optionId) {
            1 -> userActionsEnabled = enabled
            2 -> screenEventsEnabled = enabled
            3 -> networkTrafficEnabled = enabled
            4 -> systemEventsEnabled = enabled
            5 -> notificationsEnabled = enabled
            6 -> customLogsEnabled = enabled
            7 -> consoleLogsEnabled = enabled
        }

        refreshActivityHistory()
    }

    /**
     * Swaps the two arguments to sort in descending timestamp order, so with timestamps 10 and 20
     * the event at 20 comes first.
     */
    private class NewestFirstComparator : Comparator<ActivityHistoryEvent> {
        override fun compare(e1: ActivityHistoryEvent, e2: ActivityHistoryEvent): Int {
            return compareValues(e2.timestamp, e1.timestamp)
        }
    }

    private companion object {
        const val FILE_PREFIX = "_activity_"
        const val FILE_EXTENSION = ".log"

        // A network row's tap (NetworkRequestAction)
        @JvmStatic
        fun publishNetworkRequestDetail(viewModel: ActivityHistoryViewModel, request: NetworkRequest?) =
            viewModel.publishNetworkRequestDetail(request)
    }
}
