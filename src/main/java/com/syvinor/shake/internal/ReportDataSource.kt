package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import kotlinx.coroutines.launch

/**
 * The inspect screen's view model: what the ticket carries, as rows. The activity history row
 * asks for the history (closeEvent), the metadata row hands on this device's details
 * (filePickerEvent), and a crash report's crash row hands on the SDK's log (inspectEvent).
 * cancelEvent follows the unread chat for the toolbar badge.
 */
class ReportDataSource(
    application: Application,
    val report: ShakeReport,
    private val getUserUseCase: GetUserUseCase?,
    private val attachmentRepository: AppConfig?,
    private val unreadChat: UnreadChatSource?,
) : AndroidViewModel(application) {
    val formStateEvent = MutableLiveData<FormState>()
    val closeEvent = SingleLiveEvent<Boolean>()
    val filePickerEvent = SingleLiveEvent<ArrayList<ListRow>>()
    val inspectEvent = SingleLiveEvent<ArrayList<ListRow>>()
    val cancelEvent = SingleLiveEvent<Boolean>()

    init {
        viewModelScope.launch { loadDataSource(this@ReportDataSource) }
        unreadChat?.let { unread -> viewModelScope.launch { unread.observeUnreadChat().collect { cancelEvent.value = it } } }
    }

    suspend fun fetchFormState(): FormState {
        val rows = mutableListOf<FormItem>(
            TitleItem(R.string.shake_sdk_inspect_ticket_title),
            ActionItem(R.string.shake_sdk_activity_history_screen_title, { closeEvent.value = true }, 0, "history"),
            ActionItem(R.string.shake_sdk_inspect_ticket_metadata_button, { filePickerEvent.value = metadataRows() }, 1, "metadata"),
        )
        if (report.isCrashReport) {
            rows.add(ActionItem(R.string.shake_sdk_activity_history_detail_crash, { inspectEvent.value = crashRows() }, 2, "crash"))
        }
        return FormState(rows)
    }

    private fun metadataRows(): ArrayList<ListRow> {
        val device = DeviceInfo(getApplication())
        // A detail the device can't give shows as "".
        fun row(title: Int, text: String?) = ListRow(title, text ?: "")
        return arrayListOf(
            row(R.string.shake_sdk_metadata_app, device.packageName),
            row(R.string.shake_sdk_metadata_device, device.device),
            row(R.string.shake_sdk_metadata_os, device.osVersion),
            row(R.string.shake_sdk_metadata_locale, device.locale),
            row(R.string.shake_sdk_metadata_screen, device.screenWidth + " x " + device.screenHeight),
            row(R.string.shake_sdk_metadata_network, device.networkType),
        )
    }

    // A crash report carries the SDK's log (CrashReportWriter).
    private fun crashRows() =
        arrayListOf(ListRow(R.string.shake_sdk_activity_history_detail_crash, StorageDirs.getLogFile(getApplication()).readText()))
}
