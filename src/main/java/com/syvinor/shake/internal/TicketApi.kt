package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.domain.models.ShakeReport
import okhttp3.MultipartBody

/**
 * The backend calls DefaultTicketRepository makes. The ticket sync asks for the registered user's
 * tickets changed since the last sync, and then keeps this sync's start as the next one's.
 */
class TicketApi(
    private val api: ApiService,
    private val userDataSource: UserDataSource,
    private val fetchTimestampStorage: FetchTimestampStorage,
) {
    suspend fun fetchTickets(): FetchTicketsResponse {
        val userId = userDataSource.user?.id ?: return FetchTicketsResponse()
        val syncStart = System.currentTimeMillis()
        val response = api.fetchTickets(userId, fetchTimestampStorage.get())
        fetchTimestampStorage.save(syncStart)
        return response
    }

    fun uploadFile(part: MultipartBody.Part) = api.uploadFile(part)
    fun postIssueReport(report: ShakeReport) = api.postIssueReport(report)
    fun postCrashReport(report: ShakeReport) = api.postCrashReport(report)
    fun uploadCrashReportFile(part: MultipartBody.Part) = api.uploadCrashReportFile(part)
}

/**
 * The time of the last ticket sync, in ms, kept in the SDK's preferences.
 */
class FetchTimestampStorage(private val context: Context) {
    fun get(): Long? = PrefsStorage.get<String>(context, KEY)?.toLong()
    fun save(time: Long) = PrefsStorage.put(context, KEY, time.toString())
    fun clear() = PrefsStorage.remove(context, KEY)

    private companion object {
        const val KEY = "tickets_last_sync"
    }
}
