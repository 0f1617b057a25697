package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch

/**
 * One activity history event in detail: its title, then each row's label and text (the activity
 * history list's holders show them). The rows can be shared as a text file (ActivityHistoryWriter).
 */
class ActivityHistoryDetailViewModel(
    application: Application,
    title: Int,
    private val rows: ArrayList<ListRow>,
    private val writer: ActivityHistoryWriter?,
    config: UnreadChatSource?,
) : AndroidViewModel(application) {
    val items = MutableLiveData<FormState>()
    val exportedFile = SingleLiveEvent<File>()
    val badge = SingleLiveEvent<Boolean>()

    init {
        val state = FormState()
        state.items.add(TitleItem(title))
        for (row in rows) {
            state.items.add(TitleItem(row.id))
            state.items.add(SystemEventComponent(row.text) {})
        }
        items.value = state
        config?.let { viewModelScope.launch { it.observeUnreadChat().collect { unread -> badge.value = unread } } }
    }

    /** Writes the rows to a file in the cache directory and publishes it once it exists. */
    fun exportDetail() {
        val app = getApplication<Application>()
        val file = File(app.cacheDir, AppNameProvider.appName(app) + "_activity_detail_" + DateUtils.currentTimestamp() + ".log")
        writer?.execute(ActivityHistoryWriter.ActivityHistoryParams(file.absolutePath, rows))
        if (file.exists()) exportedFile.value = file
    }
}
